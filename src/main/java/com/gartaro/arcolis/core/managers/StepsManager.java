package com.gartaro.arcolis.core.managers;

import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.SSLChannel;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;

import java.util.ArrayList;

/**
 * Singleton holding the current step and keeping every fixture's DMX rows in step with a scene's
 * steps. A row holds one value per channel followed by the Step it belongs to.
 */
public class StepsManager {

	// Instance
	private static StepsManager		instance = null;

	Step currentStep;
	
	

	/*
	 * Singleton pattern
	 */

	public static void initInstance() {
		instance = new StepsManager();
	}
	
	public static void destroyInstance() {
		// Clears the current step before dropping the instance.
		if (instance != null) {
			instance.destroyObject();
		}
		instance = null;
	}

	public static StepsManager getInstance() {
		return instance;
	}

	// Avoid constructor creation
	protected StepsManager() {
	}

	/*
	 * Managed data
	 */

	/**
	 * Add a Step at the end of a given scene, with empty DMX data for every fixture.
	 * @param scene Sender (Scene object).
	 */
	public Step addStepForScene(Scene scene) {
		Step step = new Step(scene);
		scene.addStep(step);
		ArrayList<Fixture> fixtures = PatchManager.getInstance().getAllFixtures();
		if(fixtures != null) {
			for(int i=0 ; i<fixtures.size() ; i++) {
				Fixture fixture = fixtures.get(i);
				// The extra slot holds the owning Step at the end of the row.
				ArrayList<Object> data = new ArrayList<Object>(fixture.getChannelsLenght() + 1);
				for(int j=0 ; j<fixture.getChannelsLenght() ; j++) {
					// The dimmer channel of an RGB+dimmer fixture starts at 255 instead of 0.
					if(fixture.getChannelsLenght() == 4 && fixture.getLibrary().getRGBArray().size() == 1 && fixture.getLibrary().getSSLChannels().get(j).getSSLChannelType().intValue() == SSLChannel.DIMMER) {
						data.add(new Short((short) 255));
					} else {
						data.add(new Short((short) 0));
					}
				}
				data.add(step);
				fixture.getDMXData().add(data);
			}
		}
		return step;
	}
	
	/**
	 * Add a Step to a given scene as a copy of a previous step. The new step is inserted at the index of the copied step.
	 * @param aStep Object to copy.
	 * @param scene Where the Step is added (Scene object) 
	 */
	public Step addStepWithCopyOfStep(Step aStep, Scene scene) {
		// The copy is inserted at the original's index, so the original moves one place later.
		int stepIndex = scene.getSteps().indexOf(aStep);
		Step step = new Step(scene,aStep);
		scene.addStep(step, stepIndex);
		ArrayList<Fixture> fixtures = PatchManager.getInstance().getAllFixtures();
		if(fixtures != null) {
			for(int i=0 ; i<fixtures.size() ; i++) {
				Fixture fixture = fixtures.get(i);
				ArrayList<Object> oldData = fixture.getDMXDataForStep(aStep);
				// The row is copied, so the new step's values can change without touching the
				// original row. The trailing Step is then swapped for the new one.
				ArrayList<Object> data = new ArrayList<Object>(oldData);
				data.set(data.size()-1,step);
				// Rows are appended at the end whatever the step index; they are found by their
				// Step, not by position.
				fixture.getDMXData().add(data);
			}
		}
		return step;
	}

	/**
	 * Add a Step to a given scene as a copy of a previous step, at the prescribed index.
	 * @param aStep Object to copy.
	 * @param scene Where the Step is added (Scene object) 
	 * @param stepIndex Index where to insert the new Step.
	 */
	public Step addStepWithCopyOfStepAtIndex(Step aStep, Scene scene, int stepIndex) {
		Step step = new Step(scene,aStep);
		scene.addStep(step, stepIndex);
		ArrayList<Fixture> fixtures = PatchManager.getInstance().getAllFixtures();
		if(fixtures != null) {
			for(int i=0 ; i<fixtures.size() ; i++) {
				Fixture fixture = fixtures.get(i);
				ArrayList<Object> oldData = fixture.getDMXDataForStep(aStep);
				ArrayList<Object> data = new ArrayList<Object>(oldData);
				data.set(data.size()-1,step);
				fixture.getDMXData().add(data);
			}
		}
		return step;
	}
	
	
	/**
	 * Remove a Step of a given scene. 
	 * @param aStep The Step to remove.
	 * @param scene Sender (Scene object).
	 */
	public void removeStep(Step aStep, Scene scene) {
		scene.removeStep(aStep);
		ArrayList<Fixture> fixtures = PatchManager.getInstance().getAllFixtures();
		if(fixtures != null) {
			// We remove DMX data relative to this step
			for(int i=0 ; i<fixtures.size() ; i++) {
				Fixture fixture = fixtures.get(i);
				for(int j=0 ; j < fixture.getDMXData().size() ; j++){
					ArrayList<Object> data = fixture.getDMXData().get(j);
					// The owning Step is read at index getChannelsLenght(), right after the
					// channel values.
					if(data.get(fixture.getChannelsLenght()).equals(aStep)) {
						fixture.getDMXData().remove(j);
					}
				}
			}
		}
	}
	
	// Public properties
	public void setCurrentStep(Step aStep) {
		currentStep = aStep;
	}

	public Step getCurrentStep() {
		return currentStep;
	}
	
	/**
	 * Return the total duration (fade and wait times) of the steps of a scene.
	 * @return Global duration (int).
	 */
	public int getGlobalDurationForScene(Scene aScene)
	{
		ArrayList<Step> steps = aScene.getSteps();
		int duration = 0;
		for(int i=0 ; i<steps.size() ; i++)
		{
			Step step = steps.get(i);
			// Steps of 2+3 and 1+4 give 10.
			duration += step.getFadeTime() + step.getWaitTime();
		}
		return duration;
	}

	public int getGlobalDurationBeforeStep(int stepIndex, Scene aScene)
	{
		ArrayList<Step> steps = aScene.getSteps();
		// stepIndex equal to size is allowed and sums every step; other out-of-range values give
		// 0.
		if(stepIndex<0 || stepIndex>steps.size()) {
			return 0;
		}
		int duration = 0;
		for(int i=0 ; i < stepIndex ; i++)
		{
			Step step = steps.get(i);
			duration += step.getFadeTime() + step.getWaitTime();
		}
		return duration;
	}
	
	/**
	 * Only the current step is cleared; the instance stays usable.
	 */
	public void destroyObject() {
		this.currentStep = null;
	}

}
