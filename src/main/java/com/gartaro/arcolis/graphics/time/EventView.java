/*
 * Builds a form for making a time trigger, adds it to the current scene, and reports the result to
 * a listener. The constructor lays out rows for a date title, start and end times, a repeat
 * interval, an "only this month" checkbox, a recurrence choice and three day spinners. Each time
 * field checks itself as the user types and moves focus on to the next field. Pressing OK runs
 * createTimeTrigger, which reads every field and picks one of several XHL trigger types. The
 * shared calendar supplies the title, the month and the "today" day. Call setEventDate before OK
 * is pressed to aim at a date other than the one at construction.
 */
package com.gartaro.arcolis.graphics.time;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartaro.androidaddons.dialogs.DialogContainer;
import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.xhl.XHL_TimeTrigger;
import com.gartaro.xhl.XHL_TtBetween2DaySpecificHour;
import com.gartaro.xhl.XHL_TtBetween2dayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtEveryDayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtEveryDaySpecificHour;
import com.gartaro.xhl.XHL_TtSpecificDayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtSpecificDaySpecificHour;

import java.util.Calendar;
import java.util.Locale;

/**
 * View used to create a time trigger for the current scene.
 */
public class EventView extends LinearLayout implements View.OnClickListener{

	/**
	 * Common text color
	 */
	public static int TEXT_COLOR = Color.GRAY;
	
	/**
	 * Common text size
	 */
	public static int TEXT_SIZE = 8;
	
	/**
	 * Date title text color
	 */
	public static int TITLE_TEXT_COLOR = Color.WHITE;
	
	/**
	 * Date title text size
	 */
	public static int TITLE_TEXT_SIZE = 10;

	/**
	 * Common padding
	 */
	public static int PADDING = Device.dpToPx(10);
	
	/**
	 * Day values
	 */
	private static String[] listDay = new String[]{
		"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20",
		"21","22","23","24","25","26","27","28","29","30","31","Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi"};

	/**
	 * Recurrence radio button ids
	 */
	private static final int LE = 1;
	/**
	 * These values are set as radio button ids with setId and matched again in the switch in
	 * createTimeTrigger, so changing one changes which branch that button selects.
	 */
	private static final int ENTRE_LE = 2;
	private static final int CHAQUE_JOUR = 3;
	private static final int AUCUN = 4;
	
	/**
	 * May stay null. onClick checks it before calling, and a created trigger is still added to the
	 * scene when no listener is set.
	 */
	private OnCreateEventViewListener listener;

	/**
	 * Shows the calendar's day, month name and year. setEventDate rewrites it with the same
	 * format.
	 */
	private TextView title;
    
    /**
     * Each of these six fields is capped at two characters by the shared length filter and checked
     * live by its watcher. createTimeTrigger parses them again on OK, so a half-typed value such
     * as a single digit is still accepted there.
     */
    private EditText fromHour;
    private EditText fromMinutes;
    private EditText toHour;
    private EditText toMinutes;
    private EditText scheduleRepeatHour;
    private EditText scheduleRepeatMinutes;
    
    /**
     * When checked, createTimeTrigger passes the calendar's 1-based month into every day code.
     * When unchecked it passes 0.
     */
    private CheckBox thisMonth;
    
    /**
     * Holds the four recurrence buttons. The checked id chooses the branch in createTimeTrigger.
     */
    private RadioGroup radioGroup;
    
    /**
     * day is read by the LE branch, and startDay and endDay by the ENTRE_LE branch. All three
     * share one adapter over listDay, so position i shows listDay[i].
     */
    private Spinner day;
    private Spinner startDay;
    private Spinner endDay;
    
    /**
     * A plain View drawn with a drawable background. Its click goes to onClick.
     */
    private View okButton;
    /**
     * Starts at the moment of construction. It feeds the title, the month used when thisMonth is
     * checked, and the day used by the AUCUN branch. setEventDate changes only its day, month and
     * year fields.
     */
    private Calendar calendar = Calendar.getInstance();
    
	/**
	 * Builds the rows top to bottom in display order: title, time range, repeat interval,
	 * recurrence header, recurrence mode with day spinners, then the OK button. The watchers refer
	 * to fields that are assigned later in this constructor, which works because they only run
	 * once text is entered after construction.
	 */
	public EventView(Context context){
		super(context);
		
		setOrientation(VERTICAL);
		
		// One filter array is shared by every EditText. LengthFilter(2) caps each field at two
		// characters, which lets the watchers treat a length of 2 as "field complete".
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(2);
		// DATE TITLE LAYOUT
		{
			title = new TextView(context);
			// Uses the day number, the full month name in the default locale, and the year. The
			// same expression appears in setEventDate, so change both together.
			title.setText(calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())+" "+calendar.get(Calendar.YEAR));
			title.setTextColor(TITLE_TEXT_COLOR);
			// Sizes are in points. The static size, color and padding values are read here, so
			// changing them only affects views built afterwards.
			title.setTextSize(TypedValue.COMPLEX_UNIT_PT, TITLE_TEXT_SIZE);
			title.setPadding(PADDING, PADDING, PADDING, PADDING);
			addView(title);
		}		
		
    	// FIRST PART
		{
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setPadding(0, 0, PADDING, PADDING);
			addView(layout);
			
			TextView txt = new TextView(context);
			txt.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			txt.setTextColor(TEXT_COLOR);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			txt.setPadding(PADDING, 0, 0, PADDING);
			txt.setText("Debut horaire ");
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
			
	        fromHour = new EditText(context);
	        fromHour.setLayoutParams(new LayoutParams(Device.dpToPx(50), LayoutParams.WRAP_CONTENT));
	        fromHour.setInputType(InputType.TYPE_CLASS_DATETIME);
			fromHour.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
	        fromHour.setFilters(filterArray);
	        // Advances on two valid digits and clears two invalid ones. For example, "7" does
	        // nothing yet, "07" moves focus to fromMinutes, and "25" fails checkHours and empties
	        // the field. Clearing calls this watcher again with empty text of length 0, so neither
	        // branch runs a second time.
	        fromHour.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count){}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					Integer value = checkHours(s.toString());
					// The field's own length is tested rather than s. Both hold the same text once
					// the edit is done.
					if(fromHour.length() >= 2 && value != null)
						fromMinutes.requestFocus();
					else if(fromHour.length() >= 2 && value == null)
						fromHour.setText("");
				}
			});
	        
	        layout.addView(fromHour);
	        
	        TextView divider = new TextView(context);
	        divider.setLayoutParams(new LayoutParams(Device.dpToPx(10), LayoutParams.WRAP_CONTENT));
			divider.setTextColor(TEXT_COLOR);
	        divider.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			divider.setGravity(Gravity.CENTER_HORIZONTAL);
	        divider.setText(":");
	        layout.addView(divider);
	        
	        fromMinutes = new EditText(context);
	        fromMinutes.setLayoutParams(new LayoutParams(Device.dpToPx(50), LayoutParams.WRAP_CONTENT));
	        fromMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
	        fromMinutes.setInputType(InputType.TYPE_CLASS_DATETIME);
	        fromMinutes.setFilters(filterArray);
	        fromMinutes.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count){}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Same pattern as the hour field, but with the 0..59 check. A valid pair such
					// as "45" moves focus to toHour, and "75" is cleared.
					Integer value = checkMinutes(s.toString());
					if(fromMinutes.length() >= 2 && value != null)
						toHour.requestFocus();
					else if(fromMinutes.length() >= 2 && value == null)
						fromMinutes.setText("");
				}
			});
	        layout.addView(fromMinutes);
	        
	        txt = new TextView(context);
	        txt.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			txt.setTextColor(TEXT_COLOR);
	        txt.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
	        txt.setPadding(PADDING, 0, 0, 0);
	        txt.setText("Fin horaire ");
	        layout.addView(txt);
	        
	        toHour = new EditText(context);
	        toHour.setLayoutParams(new LayoutParams(Device.dpToPx(50), LayoutParams.WRAP_CONTENT));
	        toHour.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
	        toHour.setInputType(InputType.TYPE_CLASS_DATETIME);
	        toHour.setFilters(filterArray);
	        toHour.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count){}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				
				@Override
				public void afterTextChanged(Editable s) {
					// A valid end hour moves focus to toMinutes.
					Integer value = checkHours(s.toString());
					if(toHour.length() >= 2 && value != null)
						toMinutes.requestFocus();
					else if(toHour.length() >= 2 && value == null)
						toHour.setText("");
				}
			});
	        layout.addView(toHour);
	        
	        divider = new TextView(context);
	        divider.setLayoutParams(new LayoutParams(Device.dpToPx(10), LayoutParams.WRAP_CONTENT));
			divider.setTextColor(TEXT_COLOR);
	        divider.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
	        divider.setText(":");
	        divider.setGravity(Gravity.CENTER_HORIZONTAL);
	        layout.addView(divider);
	        
	        toMinutes = new EditText(context);
	        toMinutes.setLayoutParams(new LayoutParams(Device.dpToPx(50), LayoutParams.WRAP_CONTENT));
	        toMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
	        toMinutes.setInputType(InputType.TYPE_CLASS_DATETIME);
	        toMinutes.setFilters(filterArray);
	        toMinutes.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count){}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				
				@Override
				public void afterTextChanged(Editable s) {
					// A valid end minute moves focus to scheduleRepeatHour, which carries typing
					// from the time row into the repeat row.
					Integer value = checkMinutes(s.toString());
					if(toMinutes.length() >= 2 && value != null)
						scheduleRepeatHour.requestFocus();
					else if(toMinutes.length() >= 2 && value == null)
						toMinutes.setText("");
				}
			});
	        layout.addView(toMinutes);
		}
        
		// REPEAT
		{
	        LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			addView(layout);
	        
			TextView txt = new TextView(context);
			txt.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			txt.setTextColor(TEXT_COLOR);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			txt.setPadding(PADDING, 0, 0, 0);
			txt.setText("Toutes les ");
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
			
	        // The repeat interval's hour part is checked with checkHours, so it is limited to
	        // 0..23 both while typing and in createTimeTrigger.
	        scheduleRepeatHour = new EditText(context);
	        scheduleRepeatHour.setLayoutParams(new LayoutParams(Device.dpToPx(50), LayoutParams.WRAP_CONTENT));
	        scheduleRepeatHour.setInputType(InputType.TYPE_CLASS_DATETIME);
	        scheduleRepeatHour.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
	        scheduleRepeatHour.setFilters(filterArray);
	        scheduleRepeatHour.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count){}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				
				@Override
				public void afterTextChanged(Editable s) {
					Integer value = checkHours(s.toString());
					if(scheduleRepeatHour.length() >= 2 && value != null)
						scheduleRepeatMinutes.requestFocus();
					else if(scheduleRepeatHour.length() >= 2 && value == null)
						scheduleRepeatHour.setText("");
				}
			});
			layout.addView(scheduleRepeatHour);
			
	        txt = new TextView(context);
	        txt.setLayoutParams(new LayoutParams(Device.dpToPx(10), LayoutParams.WRAP_CONTENT));
			txt.setTextColor(TEXT_COLOR);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
	        txt.setText(":");
	        txt.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
	        layout.addView(txt);
	        
	        scheduleRepeatMinutes = new EditText(context);
	        scheduleRepeatMinutes.setLayoutParams(new LayoutParams(Device.dpToPx(50), LayoutParams.WRAP_CONTENT));
	        scheduleRepeatMinutes.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
	        scheduleRepeatMinutes.setInputType(InputType.TYPE_CLASS_DATETIME);
	        scheduleRepeatMinutes.setFilters(filterArray);
	        scheduleRepeatMinutes.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count){}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after){}
				
				@Override
				public void afterTextChanged(Editable s) {
					Integer value = checkMinutes(s.toString());
					// This is the last field in the chain, so there is no focus move. Invalid
					// two-digit input such as "60" is only cleared.
					if(scheduleRepeatMinutes.length() >= 2 && value == null)
						scheduleRepeatMinutes.setText("");
				}
			});
			layout.addView(scheduleRepeatMinutes);
			
	        txt = new TextView(context);
	        txt.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			txt.setTextColor(TEXT_COLOR);
	        txt.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			txt.setGravity(Gravity.LEFT);
	        txt.setText(" heures");
			layout.addView(txt);
		}
		
		// RECURRENCE
		{
			LinearLayout layout = new LinearLayout(context);
	        layout.setOrientation(LinearLayout.HORIZONTAL);
			addView(layout);
			
			TextView txt = new TextView(context);
	        // A zero width with weight 1 makes the label and the checkbox split the row evenly.
	        txt.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			txt.setTextColor(TEXT_COLOR);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			txt.setText("Recurrence : ");
			txt.setPadding(PADDING, PADDING, PADDING, PADDING);
			txt.setGravity(Gravity.LEFT);
			layout.addView(txt);
			
			thisMonth = new CheckBox(context);
			thisMonth.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			thisMonth.setTextColor(TEXT_COLOR);
			thisMonth.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			thisMonth.setText("Only this month");
			layout.addView(thisMonth);
		}
		
		// RECURRENCE MODE AND DAY SELECTION
		{
			LinearLayout layout = new LinearLayout(context);
	        layout.setOrientation(LinearLayout.HORIZONTAL);
			addView(layout);
			
	        radioGroup = new RadioGroup(context);
	        radioGroup.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
	        radioGroup.setOrientation(RadioGroup.VERTICAL);
	        radioGroup.setPadding(PADDING, 0, PADDING, PADDING / 2);
	        layout.addView(radioGroup);
			
			RadioButton radioButton = new RadioButton(context);
			radioButton.setTextColor(TEXT_COLOR);
			radioButton.setText("Le ");
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			// The explicit ids from the constants are what getCheckedRadioButtonId returns later.
			radioButton.setId(LE);
			radioGroup.addView(radioButton);
			
			radioButton = new RadioButton(context);
			radioButton.setTextColor(TEXT_COLOR);
			radioButton.setText("Entre le ");
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			radioButton.setId(ENTRE_LE);
			radioGroup.addView(radioButton);
			
			radioButton = new RadioButton(context);
			radioButton.setTextColor(TEXT_COLOR);
			radioButton.setText("Chaque jours");
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			radioButton.setId(CHAQUE_JOUR);
			radioGroup.addView(radioButton);
			
			radioButton = new RadioButton(context);
			radioButton.setTextColor(TEXT_COLOR);
			radioButton.setText("Aucune");
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
			radioButton.setId(AUCUN);
			radioGroup.addView(radioButton);
			
			// radioButton now refers to the last button added, AUCUN, so the form opens with no
			// recurrence and a trigger on the calendar's day.
			radioGroup.check(radioButton.getId());
			
			
			
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setLayoutParams(new LayoutParams(0, LayoutParams.FILL_PARENT, 1));
			linearLayout.setPadding(0, 0, PADDING, 0);
			layout.addView(linearLayout);
			
			day = new Spinner(context);
			day.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// One adapter instance backs all three spinners, so their positions map to the same
			// listDay entries.
			DayList adapter = new DayList(context, listDay);
			day.setAdapter(adapter);
			linearLayout.addView(day);
			
			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			linearLayout.addView(layout);
			
			startDay = new Spinner(context);
			startDay.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			startDay.setAdapter(adapter);
			layout.addView(startDay);
			
			TextView txt = new TextView(context);
	        txt.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			txt.setTextColor(TEXT_COLOR);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
	        txt.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
	        txt.setText("et le");
	        layout.addView(txt);
	        
	        endDay = new Spinner(context);
	        endDay.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			endDay.setAdapter(adapter);
			layout.addView(endDay);
		}
        
		// OK BUTTON
		{
			RelativeLayout layout = new RelativeLayout(context);
			layout.setPadding(PADDING, 0, PADDING, PADDING);
			addView(layout);
			
	        okButton = new View(context);
	        okButton.setBackgroundResource(R.drawable.boutonbar_ok_cadre);
	        // The button size comes from DialogContainer's constants. The rule centers it
	        // horizontally in its row.
	        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
	        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	        okButton.setLayoutParams(layoutParams);
	        okButton.setOnClickListener(this);
	        layout.addView(okButton);
		}
	}

    /**
     * month is 1-based and shifted to Calendar's 0-based field, so 12 becomes 11. Calendar is
     * lenient by default, so an out-of-range day rolls into the next month when the title reads
     * the fields back, for example day 30 with month 2. The time-of-day fields are left unchanged.
     */
    public void setEventDate(final int year, final int month, final int day)
    {
    	calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month-1);
		
		title.setText(calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())+" "+calendar.get(Calendar.YEAR));
    }
	
	/**
	 * Returns the parsed value only if it lies in 0..23, otherwise null. Empty or non-numeric text
	 * throws NumberFormatException from Integer.valueOf and also yields null. Leading zeros are
	 * accepted, so "09" gives 9 and "24" gives null.
	 */
	private Integer checkHours(final String s){
		
		Integer value;
		
		try
        {
        	value = Integer.valueOf(s);
        	if(value < 0 || value > 23)
        		value = null;
        }
        catch(NumberFormatException nfe)
        {
        	value = null;
        }
		
		return value;
	}
	
	/**
	 * Same as checkHours with the range 0..59. "05" gives 5, and "" or "60" gives null.
	 */
	private Integer checkMinutes(final String s){
		
		Integer value;
		
		try
        {
        	value = Integer.valueOf(s);
        	if(value < 0 || value > 59)
        		value = null;
        }
        catch(NumberFormatException nfe)
        {
        	value = null;
        }
		
		return value;
	}
	
	/**
	 * Turns the form into one trigger. It first derives the month, the coded start, end and repeat
	 * times, and the coded days. The checked radio button and which times are present then pick
	 * the trigger type. A trigger is added to the current scene only when one is built. Returns
	 * null when required inputs are missing.
	 */
	private XHL_TimeTrigger createTimeTrigger()
    {
        XHL_TimeTrigger timeTrigger = null;
    	
    	// 0 when the checkbox is clear, otherwise 1..12. For example, a calendar in March has
    	// MONTH 2, which gives 3.
    	int month = 0;
    	if(thisMonth.isChecked())
    		month = calendar.get(Calendar.MONTH) + 1;

    	// Minutes are parsed only when the hours are valid, so non-null minutes already imply
    	// non-null hours and one test is enough. For example, "08" and "30" give toCodedHour(8,
    	// 30), while "08" with an empty minutes field gives null.
    	Integer startingHour;
    	{
	    	Integer hours;
	    	Integer minutes = null;
	    	
	    	hours = checkHours(fromHour.getText().toString());
	    	if(hours != null)
	    		minutes = checkMinutes(fromMinutes.getText().toString());
	    	
	    	if(minutes != null)
	    		startingHour = XHL_TimeTrigger.toCodedHour(hours, minutes);
	    	else
	    		startingHour = null;
    	}
    	
    	// Built the same way as startingHour. It is null unless both end fields parse.
    	Integer endHour;
    	{
	    	Integer hours;
	    	Integer minutes = null;
	    	
	    	hours = checkHours(toHour.getText().toString());
	    	if(hours != null)
	    		minutes = checkMinutes(toMinutes.getText().toString());
	    	
	    	if(hours != null && minutes != null)
	    		endHour = XHL_TimeTrigger.toCodedHour(hours, minutes);
	    	else
	    		endHour = null;
    	}

    	// Optional. It is only applied to the repeating trigger types, and only when both repeat
    	// fields parse.
    	Integer repeatHour;
    	{
	    	Integer hours;
	    	Integer minutes = null;
	    	
	    	hours = checkHours(scheduleRepeatHour.getText().toString());
	    	if(hours != null)
	    		minutes = checkMinutes(scheduleRepeatMinutes.getText().toString());
	    	
	    	if(hours != null && minutes != null)
	    		repeatHour = XHL_TimeTrigger.toCodedHour(hours, minutes);
	    	else
	    		repeatHour = null;
    	}
		
    	// There is no default branch, so a checked id outside 1..4 leaves timeTrigger null.
    	switch (radioGroup.getCheckedRadioButtonId()) {
		case LE:
			{
				Integer daySelected;
				{
					// Shifts the 0-based spinner position to 1..38 over listDay. With no selection
					// the Spinner reports -1, which becomes 0 and fails the range check.
					int dayPosition = day.getSelectedItemPosition() + 1;
			    	if(dayPosition > 0 && dayPosition <= listDay.length)
			    		daySelected = XHL_TimeTrigger.toCodedDay(dayPosition, month);
			    	else
			    		daySelected = null;
				}
				
				// Priority order: start, end and day together give the repeating type. Start and
				// day without an end give a single-hour trigger. An end hour without a start hour
				// gives null.
				if(endHour != null && startingHour != null && daySelected != null)
		    	{
					Log.v("console", "Specific day between two hour repeatedly");
		    		timeTrigger = new XHL_TtSpecificDayBetween2hourRepeatedly();
		    		
		    		((XHL_TtSpecificDayBetween2hourRepeatedly)timeTrigger).setTriggerDay(daySelected);
		    		((XHL_TtSpecificDayBetween2hourRepeatedly)timeTrigger).setStartingHour(startingHour);
		    		((XHL_TtSpecificDayBetween2hourRepeatedly)timeTrigger).setEndingHour(endHour);
		    		if(repeatHour != null)
		    			((XHL_TtSpecificDayBetween2hourRepeatedly)timeTrigger).setRepeatHour(repeatHour);
		    	}
		    	else if(startingHour != null && daySelected != null)
		    	{
		    		Log.v("console", "Specific day specific hour");
		    		timeTrigger = new XHL_TtSpecificDaySpecificHour();

		    		((XHL_TtSpecificDaySpecificHour)timeTrigger).setTriggerDay(daySelected);
		    		((XHL_TtSpecificDaySpecificHour)timeTrigger).setTriggerHour(startingHour);
		    	}
		    	else 
		    		timeTrigger = null;
			}
			break;
		
		case ENTRE_LE:
			{
				Integer startDaySelected;
				{
					// Both days are coded with the same month value, so checking thisMonth
					// restricts the start and the end together.
					int startDayPosition = startDay.getSelectedItemPosition() + 1;
			    	if(startDayPosition > 0 && startDayPosition <= listDay.length)
			    		startDaySelected = XHL_TimeTrigger.toCodedDay(startDayPosition, month);
			    	else
			    		startDaySelected = null;
				}
				
				Integer endDaySelected;
				{
					int endDayPosition = endDay.getSelectedItemPosition() + 1;
			    	if(endDayPosition > 0 && endDayPosition <= listDay.length)
			    		endDaySelected = XHL_TimeTrigger.toCodedDay(endDayPosition, month);
			    	else
			    		endDaySelected = null;
				}
				
				// Same priority as the LE branch, but it needs both days. A missing end hour falls
				// back to the single-hour variant over the day span.
				if(startingHour != null && endHour != null && startDaySelected != null && endDaySelected != null)
		    	{
					Log.v("console", "Between two day between two hour repeatedly");
		    		timeTrigger = new XHL_TtBetween2dayBetween2hourRepeatedly();
		    		
					((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setStartingDay(startDaySelected);
		    		((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setEndingDay(endDaySelected);
		    		((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setStartingHour(startingHour);
		    		((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setEndingHour(endHour);
		    		if(repeatHour != null)
		    			((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setRepeatHour(repeatHour);
		    	}
		    	else if(startingHour != null && startDaySelected != null && endDaySelected != null)
		    	{
		    		Log.v("console", "Between two day specific hour");
		    		timeTrigger =new XHL_TtBetween2DaySpecificHour();
		    		
		    		((XHL_TtBetween2DaySpecificHour)timeTrigger).setStartingDay(startDaySelected);
		    		((XHL_TtBetween2DaySpecificHour)timeTrigger).setEndingDay(endDaySelected);
		    		((XHL_TtBetween2DaySpecificHour)timeTrigger).setTriggerHour(startingHour);
		    	}
		    	else 
		    		timeTrigger = null;
			}
			break;
			
		case CHAQUE_JOUR:
			// Without the month restriction, the every-day trigger types are used directly and no
			// day code is involved.
			if(month == 0)
	    	{
	    		if(startingHour != null && endHour != null)
		    	{
		    		Log.v("console", "Every day betwwen 2 hour for this year");
		    		timeTrigger = new XHL_TtEveryDayBetween2hourRepeatedly();
		    		
		    		((XHL_TtEveryDayBetween2hourRepeatedly)timeTrigger).setStartingHour(startingHour);
		    		((XHL_TtEveryDayBetween2hourRepeatedly)timeTrigger).setEndingHour(endHour);
		    		if(repeatHour != null)
		    			((XHL_TtEveryDayBetween2hourRepeatedly)timeTrigger).setRepeatHour(repeatHour);
		    	}
		    	else if(startingHour != null)
		    	{
		    		Log.v("console", "Every day specific hour for this year");
		    		timeTrigger = new XHL_TtEveryDaySpecificHour();
		    		
		    		((XHL_TtEveryDaySpecificHour)timeTrigger).setTriggerHour(startingHour);
		    	}
		    	else 
		    		timeTrigger = null;
		    	
	    	}
	    	else
	    	{
	    		// Day codes 32 to 38 are the week days (Dimanche to Samedi)
	    		Integer firstWeekDay = XHL_TimeTrigger.toCodedDay(XHL_TimeTrigger.Days.Sunday.getValue(), month);
	    		Integer lastWeekDay = XHL_TimeTrigger.toCodedDay(XHL_TimeTrigger.Days.Saturday.getValue(), month);
	    		
    			// With a month, "every day" is expressed as a span from Sunday to Saturday coded
    			// with that month, reusing the between-two-days types so the month can be carried.
    			if(startingHour != null && endHour != null) 
    			{
    				Log.v("console", "Every day betwwen 2 hour for this month");
    				timeTrigger =new XHL_TtBetween2dayBetween2hourRepeatedly();
    				
	    			((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setStartingDay(firstWeekDay);
	    			((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setEndingDay(lastWeekDay);
	    			((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setStartingHour(startingHour);
	    			((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setEndingHour(endHour);
	    			if(repeatHour != null)
	    				((XHL_TtBetween2dayBetween2hourRepeatedly)timeTrigger).setRepeatHour(repeatHour);
		    	}
		    	else if(startingHour != null)
		    	{
		    		Log.v("console", "Every day specific hour for this month");
		    		timeTrigger = new XHL_TtBetween2DaySpecificHour();

		    		((XHL_TtBetween2DaySpecificHour)timeTrigger).setStartingDay(firstWeekDay);
		    		((XHL_TtBetween2DaySpecificHour)timeTrigger).setEndingDay(lastWeekDay);
		    		((XHL_TtBetween2DaySpecificHour)timeTrigger).setTriggerHour(startingHour);
		    	}
		    	else 
		    		timeTrigger = null;
	    	}
			break;
		
		case AUCUN:
			// Uses the calendar's day and 1-based month whatever the checkbox says. For example,
			// after setEventDate(y, 5, 14) it becomes toCodedDay(14, 5).
			int today = XHL_TimeTrigger.toCodedDay(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1);
			
			if(startingHour != null && endHour != null)
	    	{
				Log.v("console", "This day between two hour repeatedly");
	    		timeTrigger = new XHL_TtSpecificDayBetween2hourRepeatedly();
	    		
	    		((XHL_TtSpecificDayBetween2hourRepeatedly)timeTrigger).setTriggerDay(today);
	    		((XHL_TtSpecificDayBetween2hourRepeatedly)timeTrigger).setStartingHour(startingHour);
	    		((XHL_TtSpecificDayBetween2hourRepeatedly)timeTrigger).setEndingHour(endHour);
	    		if(repeatHour != null)
	    			((XHL_TtSpecificDayBetween2hourRepeatedly)timeTrigger).setRepeatHour(repeatHour);
	    	}
	    	else if(startingHour != null)
	    	{
	    		Log.v("console", "This day specific hour");
	    		timeTrigger = new XHL_TtSpecificDaySpecificHour();

	    		((XHL_TtSpecificDaySpecificHour)timeTrigger).setTriggerDay(today);
	    		((XHL_TtSpecificDaySpecificHour)timeTrigger).setTriggerHour(startingHour);
	    	}
	    	else 
	    		timeTrigger = null;
			break;
		}
    	
		// Only a non-null trigger is added to the current scene's trigger list. On failure the
		// reason is only logged, and the caller learns of it through the null return.
		if(timeTrigger != null)
		{
			ScenesManager.getInstance().getCurrentScene().getTimeTriggers().add(timeTrigger);
		}
    	else{
    		Log.d("console","erreur to create time trigger. Missing arguments");
    	}
    	return timeTrigger;
    }


	@Override
	public void onClick(View v) {
		
		// Every click builds and stores a new trigger, so pressing OK twice with the same input
		// adds two triggers to the scene.
		XHL_TimeTrigger createdTrigger = createTimeTrigger();
		// isCreated reports whether a trigger was created. The listener is called in both cases
		// and receives null when creation failed.
		boolean isCreated = true;
		
		if(createdTrigger == null)
			isCreated = false;
		
		if(listener != null)
			listener.onCreateEvent(this, isCreated, createdTrigger);
	}
	
	/**
	 * Replaces any earlier listener. Passing null stops notifications but not trigger creation.
	 */
	public void setOnCreateEventViewListener(final OnCreateEventViewListener listener){
		this.listener = listener;
	}
}
