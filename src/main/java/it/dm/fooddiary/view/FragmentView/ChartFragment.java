/*
 * Shows two charts of recent diary data: a bar chart of weight readings and a line chart of
 * calories taken in and spent, over the last 5, 15 or 30 days. loadChartData works out when the
 * range starts and asks DBService for the entries. While the fragment is resumed it is registered
 * on the application event bus, and dataOfDay hands any posted entry list to startChartTask. That
 * task builds both chart data sets off the main thread. It then applies them, with axis styling,
 * on the main thread, but only if the fragment is still attached. The three day labels switch the
 * range and show the chosen one in bold.
 */
package it.dm.fooddiary.view.FragmentView;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.squareup.otto.Subscribe;

import it.dm.fooddiary.MyApplication;
import it.dm.fooddiary.R;
import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.ChartData;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.view.BaseActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChartFragment extends Fragment {
    /**
     * Set to the host activity in onCreateView, then used by loadChartData and by the background
     * task to read resources; it is null until the view has been created.
     */
    private Context context;
    LineChart lineChart;
    BarChart barChart;
    private String logTag= "ChartFragment";

    TextView fiveDaysText;
    TextView fifteenDaysText;
    TextView thirtyDaysText;

    /**
     * Read from preferences in loadChartData only when addbmr is true, which is the default;
     * otherwise it keeps its previous value, which starts at 0.
     */
    private int bmr;
    

    /**
     * The framework needs this empty public constructor to re-create the fragment; the section
     * number is supplied through newInstance instead.
     */
    public ChartFragment() {}


    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */


    public static ChartFragment newInstance(int sectionNumber) {
        // The section number is kept in the argument bundle so it survives re-creation, and
        // onAttach reads it back from there.
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so entry lists posted while the fragment
        // is paused never reach dataOfDay.
        MyApplication.eventBus.register(this);

    }

    /**
     * Otto calls this for each ArrayList event posted on the bus while this fragment is
     * registered, and the whole list goes to startChartTask.
     */
    @Subscribe
    public void dataOfDay(ArrayList<DiaryEntry> arrayList){
        Log.d(logTag,"data received "+arrayList.size());
            startChartTask(arrayList);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the 5-day range at start, matching the five-day label; onCreateView has already
        // run by now, so context is set.
        loadChartData(5);




    }


    private void loadChartData(int day){
        // minDate is now minus day days, but only its day, month and year are used below, so the
        // range starts at midnight. For example, day 5 on the 20th starts at 00:00 on the 15th and
        // ends at the current time.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.DAY_OF_MONTH,-day);
        DateFormat df = new SimpleDateFormat("hh:mm-dd-MM-yyyy");

        // Preferences come from the private file named fooddiary, which needs an attached activity
        // here.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
        if(sharedPreferences.getBoolean("addbmr",true))
            bmr =  sharedPreferences.getInt("bmr",0);


        try{
            // Calendar.MONTH counts from zero, hence the +1 to fit the MM field; if parsing fails,
            // only the stack trace is printed and no data is requested.
            Date min = df.parse("00:00-"+minDate.get(Calendar.DAY_OF_MONTH)+"-"+(minDate.get(Calendar.MONTH)+1)+"-"+minDate.get(Calendar.YEAR));
            // No request is made while the fragment is detached, so the charts keep whatever data
            // they already show.
            if(isAdded())
                DBService.getDataForChart(context,min.getTime(),System.currentTimeMillis());

        }
        catch (ParseException e) { e.printStackTrace(); }
    }


    /**
     * Tells the host which section is showing; the cast fails unless the host is a BaseActivity,
     * and getArguments is null unless the fragment was made by newInstance.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((BaseActivity) activity).onSectionAttached(
                getArguments().getInt("section_number"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_chart, container, false);

        // Stored here before loadChartData first runs from onActivityCreated, which the lifecycle
        // calls after this method.
        context = getActivity();



        barChart = (BarChart) view.findViewById(R.id.chartWeight2);
        lineChart = (LineChart) view.findViewById(R.id.chartKCal);




        fiveDaysText = (TextView)view.findViewById(R.id.txt5days);
        // Each listener requests its own range and makes only its own label bold; the other two
        // label fields are assigned further down, which works because the listeners read them only
        // when a click happens.
        fiveDaysText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChartData(5);
                fiveDaysText.setTypeface(Typeface.DEFAULT_BOLD);fifteenDaysText.setTypeface(Typeface.DEFAULT);thirtyDaysText.setTypeface(Typeface.DEFAULT);
            }
        });

        fifteenDaysText = (TextView)view.findViewById(R.id.txt15days);
        fifteenDaysText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChartData(15);
                fiveDaysText.setTypeface(Typeface.DEFAULT);fifteenDaysText.setTypeface(Typeface.DEFAULT_BOLD);thirtyDaysText.setTypeface(Typeface.DEFAULT);
            }
        });


        thirtyDaysText = (TextView)view.findViewById(R.id.txt30days);
        thirtyDaysText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChartData(30);

                fiveDaysText.setTypeface(Typeface.DEFAULT);fifteenDaysText.setTypeface(Typeface.DEFAULT);thirtyDaysText.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });


        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume; Otto rejects unregistering an object that is
        // not registered, so the two calls must stay balanced.
        MyApplication.eventBus.unregister(this);
    }



    /**
     * The task starts only while attached; doInBackground reads strings and colours through the
     * activity kept in context, which stays usable if the fragment detaches meanwhile.
     */
    private void startChartTask(ArrayList<DiaryEntry> values){

        if(isAdded()){
            // The whole list is passed as the single execute argument and read back as params[0].
            new AsyncTask<ArrayList<DiaryEntry>,Void,ChartData>(){

                @Override
                protected ChartData doInBackground(ArrayList<DiaryEntry>... params) {
                    if(params == null || params.length == 0)
                        return null;

                    ArrayList<DiaryEntry> entries = params[0];

                    if(entries == null)
                        return null;

                    ArrayList<Entry> yValsConsumption = new ArrayList<>();
                    ArrayList<Entry> yValsExpenditure = new ArrayList<>();
                    ArrayList<String> xVals = new ArrayList<String>();
                    ArrayList<Entry> yValsWeight = new ArrayList<Entry>();
                    ArrayList<String> xValsWeight = new ArrayList<String>();


                    //count total exercise
                    for(int i=0;i<entries.size();i++){
                        // Each type 3 or 4 entry gets the kcal of the first type 2 entry that has
                        // an identical day string, and this changes the DiaryEntry objects in the
                        // list that was passed in. For example, a type 3 entry of 200 and a type 2
                        // entry of 1500 on the same day leave the type 3 entry at 1700.
                        if(entries.get(i).type == 3 || entries.get(i).type == 4){
                            for(int j =0;j<entries.size();j++){
                                if(entries.get(j).type == 2 && entries.get(i).day.equals(entries.get(j).day)){
                                    entries.get(i).exercise.kcal = entries.get(i).exercise.kcal+entries.get(j).exercise.kcal;
                                    // Setting j to the list size ends the inner loop, so each
                                    // entry takes kcal from at most one type 2 entry.
                                    j=entries.size();
                                }
                            }
                        }
                    }


                    // Holds the last x label seen, so consecutive non-weight entries from the same
                    // day share one x index.
                    String date = "";

                    // The third space-separated token of every day string is used as its x label, so
                    // each one needs at least three tokens.
                    for(int i=0,index=-1,j=0;i<entries.size();i++) {

                        String splitted[] = entries.get(i).day.split(" ");

                        // Weight entries (type 1) each get their own bar, label and j index, with
                        // no merging of days; all other types go to the line chart.
                        if (entries.get(i).type == 1) {
                            yValsWeight.add(new Entry(entries.get(i).weight.value,j));
                            xValsWeight.add(splitted[2]);
                            j++;

                        } else {
                            // A new label and index start only when the day token differs from the
                            // one before it, so entries must arrive grouped by day. For example,
                            // tokens 12, 12, 13 give labels [12, 13] and indexes 0, 0, 1.
                            if(!date.equals(splitted[2])){
                                date = splitted[2];
                                xVals.add(splitted[2]);
                                index++;
                            }

                            // Type 0 adds its meal kcal to consumption, and types 3 and 4 add
                            // their summed exercise kcal to expenditure; type 2 and any other type
                            // can only add a label.
                            if(entries.get(i).type == 0)
                                yValsConsumption.add(new Entry(entries.get(i).meal.kcal, index));
                            else if(entries.get(i).type == 3 || entries.get(i).type == 4)
                                yValsExpenditure.add(new Entry(entries.get(i).exercise.kcal,index));
                        }

                    }


                    // create bar chart data set
                    BarDataSet set1 = new BarDataSet(yValsWeight, context.getString(R.string.weight));
                    // Leaves 35 percent of each bar slot as a gap; the label and colour are read
                    // through the activity held in context.
                    set1.setBarSpacePercent(35f);
                    set1.setColor(context.getResources().getColor(R.color.fab));

                    ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
                    dataSets.add(set1);

                    // The bar labels are the day tokens of the weight entries, kept in step with
                    // the j indexes above.
                    BarData barData = new BarData(xValsWeight, dataSets);
                    barData.setValueTextSize(10f);




                    // create a dataset and give it a type
                    LineDataSet set2 = new LineDataSet(yValsConsumption, context.getString(R.string.kcal));
                    // Both line sets are plotted against the right axis, whose labels are later
                    // made transparent.
                    set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    set2.setDrawCubic(true);
                    set2.setCubicIntensity(0.2f);
                    set2.setColor(context.getResources().getColor(R.color.fab_dark));
                    set2.setCircleColor(Color.WHITE);
                    set2.setLineWidth(2f);
                    // With circle size 0 and fill alpha 0 the line is drawn smoothed, with no
                    // point markers and no visible fill, so the red fill colour does not show.
                    set2.setCircleSize(0f);
                    set2.setFillAlpha(0);
                    set2.setFillColor(Color.RED);
                    set2.setDrawCircleHole(false);
                    set2.setHighLightColor(Color.rgb(244, 117, 117));

                    // create a dataset and give it a type
                    LineDataSet set3 = new LineDataSet(yValsExpenditure,context.getString(R.string.totalkcalchart));
                    // Styled the same as the consumption line except for its colour and legend
                    // label.
                    set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    set3.setDrawCubic(true);
                    set3.setCubicIntensity(0.2f);
                    set3.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
                    set3.setCircleColor(Color.WHITE);
                    set3.setLineWidth(2f);
                    set3.setCircleSize(0f);
                    set3.setFillAlpha(0);
                    set3.setFillColor(Color.RED);
                    set3.setDrawCircleHole(false);
                    set3.setHighLightColor(Color.rgb(244, 117, 117));


                    ArrayList<LineDataSet> dataSetsLine = new ArrayList<>();
                    dataSetsLine.add(set2);
                    dataSetsLine.add(set3);


                    // Both line sets share xVals, so a day with only one kind of entry leaves the
                    // other line with no point at that index.
                    LineData lineData = new LineData(xVals, dataSetsLine);
                    lineData.setValueTextColor(Color.WHITE);
                    lineData.setValueTextSize(9f);
                    // ChartData carries both results back to onPostExecute on the main thread.
                    ChartData chartData = new ChartData();
                    chartData.lineData = lineData;
                    chartData.barData = barData;

                    return chartData;
                }

                @Override
                protected void onPostExecute(ChartData chartData){
                    // A null result, or a fragment no longer attached, leaves both charts as they
                    // were.
                    if(chartData!= null && isAdded()) {
                        lineChart.setDescription("");
                        // MPAndroidChart stops drawing value labels once more than 60 entries are
                        // visible.
                        lineChart.setMaxVisibleValueCount(60);
                        lineChart.setPinchZoom(true);
                        lineChart.setDrawGridBackground(false);

                        barChart.setDrawBarShadow(false);
                        barChart.setDescription("");
                        barChart.setMaxVisibleValueCount(60);
                        barChart.setPinchZoom(true);
                        barChart.setDrawGridBackground(false);
                        barChart.setDrawValueAboveBar(false);

                        // Child views are removed before the new data is set, and setData replaces
                        // the data sets shown before.
                        barChart.removeAllViews();
                        barChart.setData(chartData.barData);

                        lineChart.removeAllViews();
                        lineChart.setData(chartData.lineData);

                        XAxis xAxisKcal = lineChart.getXAxis();
                        xAxisKcal.setDrawAxisLine(false);
                        xAxisKcal.setPosition(XAxisPosition.BOTTOM);
                        xAxisKcal.setTextColor(getResources().getColor(R.color.text));
                        xAxisKcal.setDrawGridLines(false);

                        YAxis yAxisKcalLeft = lineChart.getAxisLeft();
                        yAxisKcalLeft.setDrawAxisLine(false);
                        // With a label count of 0 and transparent text, the left axis shows no
                        // visible labels, while setSpaceTop keeps 15 percent of headroom above the
                        // highest value.
                        yAxisKcalLeft.setLabelCount(0, true);
                        yAxisKcalLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                        yAxisKcalLeft.setSpaceTop(15f);
                        yAxisKcalLeft.setTextColor(getResources().getColor(android.R.color.transparent));

                        YAxis yAxisKcalRight = lineChart.getAxisRight();
                        yAxisKcalRight.setDrawGridLines(false);
                        yAxisKcalRight.setDrawGridLines(false);
                        yAxisKcalRight.setDrawAxisLine(false);
                        // The right axis, which both line sets depend on, gets the same hidden
                        // look: transparent grid and text, and no axis line.
                        yAxisKcalRight.setGridColor(getResources().getColor(android.R.color.transparent));
                        yAxisKcalRight.setLabelCount(0,true);
                        yAxisKcalRight.setSpaceTop(15f);
                        yAxisKcalRight.setTextColor(getResources().getColor(android.R.color.transparent));


                        // The bar chart's axes are styled the same way as the line chart's, with
                        // labels shown only on the x axis.
                        XAxis xAxis = barChart.getXAxis();
                        xAxis.setDrawAxisLine(false);
                        xAxis.setPosition(XAxisPosition.BOTTOM);
                        xAxis.setTextColor(getResources().getColor(R.color.text));
                        xAxis.setDrawGridLines(false);

                        YAxis yAxisLeft = barChart.getAxisLeft();
                        yAxisLeft.setDrawAxisLine(false);
                        yAxisLeft.setLabelCount(0, true);
                        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                        yAxisLeft.setSpaceTop(15f);
                        yAxisLeft.setTextColor(getResources().getColor(android.R.color.transparent));

                        YAxis yAxisRight = barChart.getAxisRight();
                        yAxisRight.setDrawGridLines(false);
                        yAxisRight.setDrawGridLines(false);
                        yAxisRight.setDrawAxisLine(false);
                        yAxisRight.setGridColor(getResources().getColor(android.R.color.transparent));

                        yAxisRight.setLabelCount(0, true);
                        yAxisRight.setSpaceTop(15f);
                        yAxisRight.setTextColor(getResources().getColor(android.R.color.transparent));


                    }
                }

            }.execute(values);
        }
    }
}
