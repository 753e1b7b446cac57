package com.gartaro.arcolis.core.objects;

import com.gartaro.xhl.XHL_TimeTrigger;

import java.io.File;
import java.util.ArrayList;

/**
 * Class representing a scene made of a sequence of steps.
 * 
 *
 */
public class Scene {
	// Static type variables
	public static int STATIC = 0;
	/**
	 * STATIC and DYNAMIC are not final, so their values can be reassigned.
	 */
	public static int DYNAMIC = 1;
	
	// internal name of the scene
	private String name;
	
	// Static type
	private Integer type;
	
	// Infinite loop
	private Integer loop;
	
	// Number of step for the program
	private ArrayList<Step> steps;
	
	// Scene is currently used from the system
	boolean isPlayed;
	
	// Uscita del softcard utilizzata
	private Address affectedAddress;
	
	// Valore del picture frame
	private File bitmapFile;
	
	// Time triggers for automatic performance
	private ArrayList<XHL_TimeTrigger> timeTriggers;
	
	public Scene(String name, Integer type, Integer loop) {
		this.name = name;
		this.type = type;
		this.loop = loop;
		this.steps = new ArrayList<Step>();
		this.isPlayed = false;
		// A new scene starts on "No Port", value 0, which setUsed never marks as used.
		affectedAddress = Port.list.get(0);
		timeTriggers = new ArrayList<XHL_TimeTrigger>();
	}

	/** 
	 * Add a step at the end of the scene. To add a step
	 * with an index use the addStep(s, i) method.
	 * @param step
	 * 	A Step object.
	 */
	public void addStep(Step step) {
		steps.add(step);
	}
	
	/** 
	 * Add a step to the scene with an index. This method uses the index of a 
	 * step to insert a step after it. If the index is not the last 
	 * one in the array it shifts the array and insert the object at index+1.
	 * @param step 
	 * 	A Step object.
	 * @param index 
	 * 	The index after which the step will be inserted.
	 */
	public void addStep(Step step , int index) {
		// The step is inserted after index. An index of -1 puts it first, size()-1 appends, and a
		// larger index throws.
		steps.add(index+1, step);
	}
	
	/** 
	 * Delete a step from the list of steps. 
	 * @param step
	 * 	A Step object.
	 */
	public void removeStep(Step step){
		// Only the first matching step is removed. Step does not override equals, so the match is
		// by identity.
		steps.remove(step);
	}

	/** 
	 * Erase all the steps from the step array.
	 */
	public void releaseSteps(){
		steps.clear();
	}
	
	/** 
	 * Represent the name of the scene.
	 * @return
	 * 	The name of the scene.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 
	 * Represent type of scene. The type
	 * can be STATIC or DYNAMIC.
	 * 
	 * @return
	 * 	Scene.STATIC or Scene.DYNAMIC.
	 */
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/** 
	 * Represent if a scene repeats from
	 * begin to end infinitely, or not.
	 * 
	 * @return
	 * 	The loop value of the scene.
	 */
	public Integer getLoop() {
		return loop;
	}

	public void setLoop(Integer loop) {
		this.loop = loop;
	}

	/** 
	 * Contains all the steps of the scene.
	 * @return
	 * 	An array that contains all the steps.
	 * @see Step
	 */
	public ArrayList<Step> getSteps() {
		return steps;
	}

	public void setSteps(ArrayList<Step> steps) {
		this.steps = steps;
	}

	/** 
	 * Set the affected address of the scene. The address is the 
	 * SoftCard output.
	 * @param newAddress
	 * 	The affected address, an Address element.
	 */
	public void setPort(Address newAddress) {
			
			// Libera l'indirizzo precedente se non è l'indirizzo zero
			if (affectedAddress != Address.list.get(0)) {
				// This compares object identity with Address.list.get(0). The initial
				// Port.list.get(0) is a different object and reaches setUsed(false), which ignores
				// value 0 anyway.
				affectedAddress.setUsed(false);
			}
			affectedAddress = newAddress;
			// A null newAddress throws here after the old address has already been released.
			affectedAddress.setUsed(true);
	}
	
	/** 
	 * Show the selected address of the scene. The address is the 
	 * SoftCard output of the stage.
	 * @return
	 * 	The affected address, an Address element.
	 */
	public Address getPort() {
	   return affectedAddress; 
	}
	
	/** 
	 * Return an array that contains all the time triggers 
	 * of the scene.
	 * @return
	 * 	XHL_TimeTrigger array
	 */
	public ArrayList<XHL_TimeTrigger> getTimeTriggers(){
		// This is the live list. Triggers are added and removed through it.
		return timeTriggers;
	}

	/** 
	 * Save the bitmap file in the scene.
	 * @param cover
	 * 	The image file.
	 */
	public void setBitmapFile(File cover) {
		this.bitmapFile = cover;
	}
	
	/** 
	 * Return the image file previously loaded from the scene.
	 * @return
	 * 	The image file.
	 */
	public File getBitmapFile() {
		return bitmapFile;
	}
}
