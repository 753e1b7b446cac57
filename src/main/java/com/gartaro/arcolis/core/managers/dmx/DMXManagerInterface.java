package com.gartaro.arcolis.core.managers.dmx;

import com.gartaro.arcolis.core.objects.Step;

public interface DMXManagerInterface
{
	// Listener interface for time change, step change and endOfScene events
	public void onTimeChange(int timeScene, int timeStep);
	public void onStepChange(Step currentStep, int indexCurrentStep);
	public void endOfScene();
}
