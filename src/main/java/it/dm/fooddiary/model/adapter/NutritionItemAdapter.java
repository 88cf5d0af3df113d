/*
 * Lists NutritionItem names and highlights one chosen row. Callers pick the row by calling
 * notifyDataSetChanged(int), which stores the position and redraws the list. -1 means no row is
 * highlighted.
 */
package it.dm.fooddiary.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.dm.fooddiary.R;
import it.dm.fooddiary.model.NutritionItem;

import java.util.ArrayList;
import java.util.Locale;

public class NutritionItemAdapter extends ArrayAdapter<NutritionItem> {

    private Context context;
    private ArrayList items = new ArrayList();
    private int selectedPosition = -1;

    public NutritionItemAdapter(Context context, ArrayList items) {
        super(context, R.layout.listresult_layout, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so a highlight never
        // carries over to another position.
        View rowView = inflater.inflate(R.layout.listresult_layout, parent, false);

        TextView txtFoodName = (TextView) rowView.findViewById(R.id.txtFoodName);
        String lang = Locale.getDefault().getLanguage();
        String name = ((NutritionItem)items.get(position)).name;
        if("it".equals(lang)){
        }
        txtFoodName.setText(name);
        if(selectedPosition != -1 && position == selectedPosition)
        {
            // The row at selectedPosition gets the fab colour; other rows keep the layout's
            // background.
            rowView.setBackgroundColor(context.getResources().getColor(R.color.fab));
        }
        return rowView;
    }

    public void notifyDataSetChanged(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }
}
