package com.gartaro.arcolis.core.objects;

/**
 * Class representing a step of a program.
 * 
 *
 */
public class Step {
   // Default fade and wait time
   public static final int TIME_FADE_DEFAULT = 500;
   /**
    * These defaults are used by the Step(Scene) constructor. The time unit is not fixed in this
    * class.
    */
   public static final int TIME_WAIT_DEFAULT = 100;
   
   // Scene reference of the step
   Scene parent;
   
   // Fade and wait time of the step
   int fadeTime;
   int waitTime;

   /** 
    * Primary constructor used in the creation of a scene.
    * @param parent
    * 	Scene reference representing the parent scene.
    */
   public Step(Scene parent){
      // The step is not added to the parent's step list, so the caller must add it.
      this.parent = parent;
      this.fadeTime = TIME_FADE_DEFAULT;
      this.waitTime = TIME_WAIT_DEFAULT;
   }

   /** 
    * Constructor used to create a step copying the times
    * of an existing step.
    * @param parent
    * 	Scene reference representing the parent scene.
    * @param inputStep
    * 	The input Step that contains fade and wait time. 
    */
   public Step(Scene parent, Step inputStep) {
	   this.parent = parent;
	   // Only the times are copied. The new step is a distinct object, so Fixture lookups by step
	   // do not find the source step's levels. A null inputStep throws NullPointerException.
	   this.fadeTime = inputStep.getFadeTime();
	   this.waitTime = inputStep.getWaitTime();
   }
   
   /** 
    * Shows the parent scene reference of the step.
    * @return
    * 	Scene reference of the step.
    */
   public Scene getParent(){
      return parent;
   }

   /** 
    * Set the parent scene reference.
    * @param parent
    * 	Scene reference representing the parent scene.
    */
   public void setParent(Scene parent) {
	   // The step is not moved between scenes' step lists. Only the back reference changes.
	   this.parent = parent;
   }

   /**
    * Returns the time that a step needs to finish to apply the changing
	* from the current levels to the next.
    * @return
    * 	Fade time represented by an integer.
    */
   public int getFadeTime() {
	   return fadeTime;
   }
   
   /** 
    * Explicit method that sets the fading time of the step.
    * @param fadeTime
    * 	Fade time represented by an integer.
    */
   public void setFadeTime(int fadeTime) {
	   this.fadeTime = fadeTime;
   }

   /**
    * Returns the time that the step waits for the next one.
    * @return
    * 	Wait time represented by an integer.
    */
   public int getWaitTime() {
	   return waitTime;
   }
   
   
   /** 
    * Explicit method that sets the waiting time of the step.
    * @param waitTime
    * 	Wait time represented by an integer.
    */
   public void setWaitTime(int waitTime) {
	   this.waitTime = waitTime;
   }
}
