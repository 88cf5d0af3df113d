/*
 * Binds a list of DiaryEntry objects into RecyclerView rows and picks one card per entry by its
 * type: meal, weight, exercise, or one of the two BMR variants. Each bind shows the card for the
 * entry's type and hides the other three, because recycled holders keep whatever visibility the
 * previous entry left. Taps and long presses on a row's container are forwarded with the bound
 * position to the ClickListener and LongClickListener given at construction. Small listener
 * objects do this by reading those fields from the adapter.
 */
package it.dm.fooddiary.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.dm.fooddiary.R;
import it.dm.fooddiary.model.DiaryEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryViewHolder> {

    LongClickListener longClickListener;
    ClickListener clickListener;
    /**
     * A raw list that must hold only DiaryEntry objects, since each bind casts to that type. A
     * null list shows as empty.
     */
    private ArrayList entries;
    /**
     * This field is static, so every DiaryAdapter shares it: creating a new adapter changes the
     * unit label of all of them.
     */
    private static boolean useKg;

    public DiaryAdapter(ArrayList entries, boolean useKg, LongClickListener longClickListener, ClickListener clickListener){
        this.longClickListener = longClickListener;
        this.clickListener = clickListener;
        this.entries = entries;
        DiaryAdapter.useKg = useKg;
    }

    @Override
    public int getItemCount() {
        return entries != null ? entries.size() : 0;
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {
        // An entry with a type other than 0 to 4 changes no card visibility, so the row keeps
        // whatever the recycled holder last showed. For types 0 to 4, the matching meal, weight or
        // exercise field must be non-null.
        if(((DiaryEntry)entries.get(position)).type == 0) {
            holder.mealCard.setVisibility(View.VISIBLE);
            holder.fitnessCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            holder.bmrCard.setVisibility(View.GONE);
            // The meal's name, not a date, fills dateMeal; the time below is shown as 24-hour
            // HH:mm.
            holder.dateMeal.setText("" + ((DiaryEntry)entries.get(position)).meal.name);
            Date date = new Date();
            date.setTime(((DiaryEntry)entries.get(position)).timeMillis);
            String mealTime = new SimpleDateFormat("HH:mm").format(date.getTime());
            holder.dataMealTime.setText(mealTime);

            StringBuilder mealSB = new StringBuilder();
            // Joins item names with commas and no trailing separator: items Pasta and Salad give
            // 'Pasta, Salad'. An empty list leaves the text blank.
            for(int j=0; j<((DiaryEntry)entries.get(position)).meal.items.size(); j++) {
                mealSB.append(((DiaryEntry)entries.get(position)).meal.items.get(j).name);
                if(j < ((DiaryEntry)entries.get(position)).meal.items.size()-1){
                    mealSB.append(", ");
                }
            }

            holder.dataMealList.setText(mealSB.toString());
        }
        else if(((DiaryEntry)entries.get(position)).type == 1){
            holder.weightCard.setVisibility(View.VISIBLE);
            holder.fitnessCard.setVisibility(View.GONE);
            holder.mealCard.setVisibility(View.GONE);
            holder.bmrCard.setVisibility(View.GONE);
            StringBuilder weightSB = new StringBuilder();
            weightSB.append(((DiaryEntry)entries.get(position)).weight.value);
            // Only the suffix is chosen here; the value is shown as stored and is not converted.
            if(useKg == true){
                weightSB.append(" KG");
            }else if(useKg == false){
                weightSB.append(" lbs");
            }
            holder.dateWeight.setText(weightSB.toString());
        }
        else if(((DiaryEntry)entries.get(position)).type == 2){
            holder.fitnessCard.setVisibility(View.VISIBLE);
            holder.weightCard.setVisibility(View.GONE);
            holder.mealCard.setVisibility(View.GONE);
            holder.bmrCard.setVisibility(View.GONE);
            holder.dataKCal.setText(((DiaryEntry)entries.get(position)).exercise.kcal + " kcal");
            holder.dataNote.setText("" + ((DiaryEntry)entries.get(position)).exercise.name);
        }
        else if(((DiaryEntry)entries.get(position)).type == 3){
            holder.bmrCard.setVisibility(View.VISIBLE);
            holder.fitnessCard.setVisibility(View.GONE);
            holder.mealCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            // Type 3 shows a fixed BMR label and type 4 shows the exercise name; both show the
            // kcal in the same card.
            holder.txtBMR.setText(R.string.BMR);
            holder.dateBMR.setText(((DiaryEntry)entries.get(position)).exercise.kcal + " kcal");

        }
        else if(((DiaryEntry)entries.get(position)).type == 4){
            holder.bmrCard.setVisibility(View.VISIBLE);
            holder.fitnessCard.setVisibility(View.GONE);
            holder.mealCard.setVisibility(View.GONE);
            holder.weightCard.setVisibility(View.GONE);
            holder.txtBMR.setText(((DiaryEntry)entries.get(position)).exercise.name);
            holder.dateBMR.setText(((DiaryEntry)entries.get(position)).exercise.kcal + " kcal");
        }
        // New listeners are created on every bind, so the captured position matches the entry
        // currently bound to this holder.
        holder.container.setOnLongClickListener(new DiaryLongClickListener(DiaryAdapter.this,position));
        holder.container.setOnClickListener(new DiaryClickListener(DiaryAdapter.this,position));

    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // All types share one layout; viewType is ignored and the card switch happens in
        // onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_view_adapter, parent, false);
        DiaryViewHolder holder = new DiaryViewHolder(view);
        return holder;
    }
}
