package com.gartaro.arcolis.graphics.time;

/**
 * Months are 1-based (January = 1), because CalendarView adds one to the 0-based value before
 * calling the listener.
 */
public interface CalendarListener
{
	/**
	 * Appelé quand l'utilisateur a selectionné un jour.
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public void onSelectDay(int year, int month, int day);
	
	/**
	 * Appelé quand l'utilisateur a changé de mois.
	 * 
	 * @param cv
	 * @param year
	 * @param month
	 */
	public void changeMonth(CalendarView cv, int year, int month);
}
