/*
 * Extends the file picker library's activity unchanged, reusing all of its behavior.
 */
package it.dm.fooddiary.view.FragmentView;

import com.nononsenseapps.filepicker.FilePickerActivity;

public class FilePicker extends FilePickerActivity {
}
