package com.gartaro.arcolis.graphics.time;

import android.content.Context;
import android.graphics.Color;
import android.util.MonthDisplayHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Un calendrier basique permettant l'affichage d'un vue mensuelle (Semaine : lundi ->
 * dimanche)
 * 
 */
public class CalendarView extends LinearLayout implements View.OnClickListener
{
	private GridLayout gridLayout;
	private ArrayList<DayView> days;
	private TextView title;
	private MonthDisplayHelper mdh;
	private Calendar calendar;

	private CalendarListener calendarListener;

	public CalendarView(Context context)
	{
		super(context);

		setOrientation(VERTICAL);

		calendar = Calendar.getInstance(); // Initialisation d'un calendrier
		// Initialisation d'un gestionnaire d'affichage des jours du mois
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		// The week starts on Monday, which matches the Mon..Sun header below.
		mdh = new MonthDisplayHelper(year, month, Calendar.MONDAY); // Commence au lundi
														// (Monday == 2)
		days = new ArrayList<DayView>();

		LinearLayout headMonth = new LinearLayout(context);
		headMonth.setOrientation(HORIZONTAL);
		addView(headMonth);

		ImageView previous = new ImageView(context);
		previous.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, Device.dpToPx(33)));
		previous.setImageResource(R.drawable.boutonbar_previous);
		headMonth.addView(previous);

		title = new TextView(context);
		title.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		title.setText(calendar.getDisplayName(Calendar.MONTH,
			Calendar.LONG,
			Locale.getDefault()) + " " + year);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PT, 10);
		headMonth.addView(title);

		ImageView next = new ImageView(context);
		next.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, Device.dpToPx(33)));
		next.setImageResource(R.drawable.boutonbar_next);
		headMonth.addView(next);

		LinearLayout headWeek = new LinearLayout(context);
		headWeek.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		headWeek.setBackgroundColor(Color.DKGRAY);
		headWeek.setOrientation(HORIZONTAL);
		addView(headWeek);

		TextView dayName = new TextView(context);
		dayName.setText("Mon");
		dayName.setGravity(Gravity.CENTER);
		headWeek.addView(dayName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		dayName = new TextView(context);
		dayName.setText("Tue");
		dayName.setGravity(Gravity.CENTER);
		headWeek.addView(dayName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		dayName = new TextView(context);
		dayName.setText("Wed");
		dayName.setGravity(Gravity.CENTER);
		headWeek.addView(dayName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		dayName = new TextView(context);
		dayName.setText("Thur");
		dayName.setGravity(Gravity.CENTER);
		headWeek.addView(dayName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		dayName = new TextView(context);
		dayName.setText("Fri");
		dayName.setGravity(Gravity.CENTER);
		headWeek.addView(dayName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		dayName = new TextView(context);
		dayName.setText("Sat");
		dayName.setGravity(Gravity.CENTER);
		headWeek.addView(dayName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		dayName = new TextView(context);
		dayName.setText("Sun");
		dayName.setGravity(Gravity.CENTER);
		headWeek.addView(dayName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		gridLayout = new GridLayout(context);
		gridLayout.setOrientation(HORIZONTAL);
		gridLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// There is one grid column of six horizontal rows with seven cells each. Six weeks cover
		// any month: the largest offset is 6, and 6 + 31 = 37 cells, which is within 42.
		gridLayout.setColumnCount(1);
		gridLayout.setRowCount(7);
		addView(gridLayout);

		for(int i = 0; i < 6; i++)
		{
			LinearLayout l = new LinearLayout(context);
			GridLayout.LayoutParams p = new GridLayout.LayoutParams(GridLayout.spec(i),
				GridLayout.spec(0));
			p.width = LayoutParams.MATCH_PARENT;
			p.height = Device.dpToPx(50);
			l.setLayoutParams(p);
			gridLayout.addView(l);

			for(int j = 0; j < 7; j++)
			{
				// "row" receives the weekday index (0-6) and "col" the week index (0-5). onClick
				// and refreshCalendar rely on this swap.
				DayView v = new DayView(context, mdh, j, i);
				v.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				v.setOnClickListener(this);
				// Example: with an offset of 3 and 30 days in the month, cells 3 to 32 are in the
				// month and the rest are greyed.
				int cellIndex = (7 * i + j); // Equivalent à la valeur d'incrémentation de
										// "mdh"
				// Si le jour est bien dans le mois en cours, alors le dayView est
				// validé (sinon il sera grisé)
				if(cellIndex >= mdh.getOffset()
					&& cellIndex <= mdh.getOffset() + mdh.getNumberOfDaysInMonth() - 1)
					v.isValid(true);
				else
					v.isValid(false);

				l.addView(v);
				days.add(v);
			}
		}

		final CalendarView instance = this;

		previous.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mdh.previousMonth();
				// refreshCalendar already sends changeMonth, so the listener is told twice per
				// arrow tap.
				refreshCalendar();
				if(calendarListener != null)
					calendarListener.changeMonth(instance,
						mdh.getYear(),
						mdh.getMonth() + 1);
			}
		});

		next.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mdh.nextMonth();
				refreshCalendar();
				if(calendarListener != null)
					calendarListener.changeMonth(instance,
						mdh.getYear(),
						mdh.getMonth() + 1);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		if(v instanceof DayView)
		{
			// Attention, on utilise ici les axes original de grille (col/row) et
			// non ceux du layout exploité pour l'affichage des jours
			int col = ((DayView)v).getCol();
			int row = ((DayView)v).getRow();

			// Vérification de la validité du jour selectionné
			int indice = col * 7 + row;
			// col * 7 + row is the same cell index as the one used at construction. Taps on greyed
			// cells are ignored.
			if(indice < mdh.getOffset()
				|| indice > mdh.getOffset() + mdh.getNumberOfDaysInMonth() - 1)
				return;

			// Récupération des jour, mois et année depuis "mdh"
			int dayOfmonth = mdh.getDayAt(col, row);
			// Month and year come from calendar, which refreshCalendar keeps in step with mdh.
			int month = calendar.get(Calendar.MONTH);
			int year = calendar.get(Calendar.YEAR);

			if(calendarListener != null)
				calendarListener.onSelectDay(year, month + 1, dayOfmonth);
		}
	}

	/**
	 * Appelé lorsque le calendrier est attaché à la fenêtre
	 */
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		refreshCalendar();
		// Envoie une première notification au fragment englobant le calendrier au
		// cas où
		if(calendarListener != null)
			calendarListener.changeMonth(this, mdh.getYear(), mdh.getMonth() + 1);
	}

	/**
	 * Mise à jour du calendrier (à chaque changement de mois)
	 */
	public void refreshCalendar()
	{
		// Remise à zéro de calendar (par précaution), au 1er pour que le mois ne déborde pas
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, mdh.getYear());
		calendar.set(Calendar.MONTH, mdh.getMonth());
		// Remise à jour du titre avec le nouveau mois
		int year = calendar.get(Calendar.YEAR);
		title.setText(calendar.getDisplayName(Calendar.MONTH,
			Calendar.LONG,
			Locale.getDefault()) + " " + year);

		// Remise à jour des dayView
		for(int i = 0; i < 6; i++)
		{
			for(int j = 0; j < 7; j++)
			{
				// Cells are stored week by week, at index 7 * week + weekday.
				DayView view = days.get(7 * i + j);
				view.setRow(j);
				view.setCol(i);
				// Si le jour est bien dans le mois en cours, alors le dayView est
				// validé (sinon il sera grisé)
				if(view.getCol() * 7 + view.getRow() >= mdh.getOffset()
					&& view.getCol() * 7 + view.getRow() <= mdh.getOffset()
							+ mdh.getNumberOfDaysInMonth() - 1)
					view.isValid(true);
				else
					view.isValid(false);
				// refresh() clears each cell's event mark, so marks have to be applied afterwards,
				// for example from changeMonth.
				view.refresh();
			}
		}

		// Envoie d'une notification au fragment englobant le calendrier après un
		// changement
		if(calendarListener != null)
			calendarListener.changeMonth(this, mdh.getYear(), mdh.getMonth() + 1);
	}

	public void setCalendarListener(CalendarListener cl)
	{
		calendarListener = cl;
	}

	public DayView getDayView(int day)
	{
		// The day index is zero-based. With an offset of 3, index 0 gives cell 3, which shows day
		// 1. Returns null when d is negative or is not below days.size().
		int d = day + mdh.getOffset();
		if(d > -1 && d < days.size())
			return days.get(d);
		else
			return null;
	}

	public int getDayViewCount()
	{
		// This is the number of days in the shown month (28 to 31), not the number of cells (42).
		return mdh.getNumberOfDaysInMonth();
	}
}
