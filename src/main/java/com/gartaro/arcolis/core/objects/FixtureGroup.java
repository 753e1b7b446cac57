package com.gartaro.arcolis.core.objects;

import java.util.ArrayList;

/**
 * Class that represents a logical group of fixtures.
 * 
 *
 */
public class FixtureGroup {
	// Fixtures belonging to the group
   ArrayList<Fixture> fixtures = new ArrayList<Fixture>();
   
   // Nome del gruppo
   String groupName;
   
   // Reference to the library
   SSLLibrary library;
   
   // Tells if all the fixtures contained in the group
   // are equal between each other
   boolean homogenic;

   /**
    * The group starts empty and flagged homogenic.
    */
   public FixtureGroup(String name, SSLLibrary library){
      // Set the name
      this.groupName = name;
      // Set the SSLLibrary
      this.library = library;
      // Is homogenic by default
      this.homogenic = true;
   }

   /** 
    * Add a fixture to the group and set the group
    * as its parent.
    * @param fix
    * 	Fixture to add to the group.
    */
   public void addFixture(Fixture fix){
       // Setting the group parent
       fix.setGroup(this);
	   // Aggiungi alla lista dei fixtures
       this.fixtures.add(fix);
   }

   /** 
    * Remove the fixture reference from the group.
    * The method does not erase the Fixture class.
    * The action is reversible.
    * @param fix
    * 	The Fixture to remove.
	* @see Fixture
    */
   public void removeFixture(Fixture fix){
      // Only the first occurrence is removed. The fixture keeps this group as its parent.
      fixtures.remove(fix);
   }

   /** 
    * Remove all the fixtures assigned to the group.
    * @see Fixture
    */
   public void releaseFixtures(){
	   // The fixtures keep this group as their parent after the clear.
	   fixtures.clear();
   }

   /** 
    * Validate the homogeneity of the group. 
    * If all the value are equal to the first one in the array
    * the group is considered homogeneic.
    * @param st
    * 	The step of reference for the check operation.
    */
   public void checkIfIsHomogenicForStep(Step st) {
	   // Imposta la variabile come vera
	   this.homogenic = true;
	   // Confronta ogni fixture con la fixture zero
	   for (int i=0; i<fixtures.size(); i++) {
		   // Lists are compared element by element, including the trailing step. Fixture 0 is
		   // compared with itself. An empty group stays homogenic. If fixture 0 has no data for
		   // st, the null return throws NullPointerException.
		   if (!fixtures.get(0).getDMXDataForStep(st).equals(
				   fixtures.get(i).getDMXDataForStep(st))) {
			   // C'è qualche fixture diverso dagli altri
			   this.homogenic = false;
		   }
	   }
   }

   /**
    * Return an array containing the reference to all the fixtures used by the group.
    * @return
	*	ArrayList of fixtures.
	* @see Fixture
    */
   public ArrayList<Fixture> getFixtures() {
	   // This is the live list. Fixtures added through it do not get their parent set.
	   return fixtures;
   }
   
   /**
    * Change the reference array. The method does not perform
	* an auto copy from the parameter array to the class array!
	* It is a simple assign.
    */
   public void setFixtures(ArrayList<Fixture> fixtureObject) {
      // The fixtures in the new list do not get this group set as their parent.
      fixtures = fixtureObject;
   }
   
   public String getName(){
      return groupName;
   }

   public void setGroupName(String name){
      groupName = name;
   }
   
   /**
    * Represent the SSLLibrary currently in use.
    * @return
	*	A SSL.
	* @see SSLLibrary
    */
   public SSLLibrary getLibrary() {
	   return library;
   }
   
   /**
    * Change the library associated.
    * @param library
	*	The new SSL to use.
	* @see SSLLibrary
    */
   public void setLibrary(SSLLibrary library) {
	   this.library = library;
   }

   /**
    * The homogeneity flag represents if all the fixtures contained in the group
    * are equal between each other. 
    * @return 
    * true - the array object is homogenic
    * false - the array object is not homogenic
    */
   public boolean isHomogenic() {
	   return homogenic;
   }

   /**
    * Set the homogeneity flag that represents if all the fixtures contained in the group
    * are equal between each other. 
    * @param homogenic true - the array object is homogenic
   					   false - the array object is not homogenic
    */
   public void setHomogenic(boolean homogenic){
	   this.homogenic = homogenic;
   }

}
