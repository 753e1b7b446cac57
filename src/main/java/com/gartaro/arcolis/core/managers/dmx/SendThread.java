/*
 * Runs DMXManager.calculateDataForCurrentStep in a loop on a background thread. stopThread clears
 * runner so the loop exits, interrupts any pacing sleep, and raises the flags that make a restart
 * rebuild the step.
 */
package com.gartaro.arcolis.core.managers.dmx;

class SendThread 
{
	
    /**
     * Volatile so the loop sees a stop made from another thread.
     */
    private volatile Thread runner;
    private boolean willTerminate = false;
    
    
    public SendThread() 
	{
    }
    
	public void startThread()
	{
		if(runner == null)
		{

			runner = new Thread() 
			{
				@Override
				public void run() 
				{
					// This identity check is what ends the loop, since catching
					// InterruptedException in sendDMX clears the interrupt flag.
					while(Thread.currentThread() == runner) 
					{
						if(interrupted())
                            break;
						// Cleared on each pass, so a pending stop lasts only until the restarted
						// loop runs.
						willTerminate = false;
						DMXManager.getInstance().calculateDataForCurrentStep();
					}
				}
			};
			runner.start();
		}
	}

    public void stopThread() 
    {
    	if(runner != null)
    	{
    		willTerminate = true;
            DMXManager.getInstance().stopStep  = true;
            Thread moribund = runner;
            runner = null;
            moribund.interrupt();
    	}
    }

    public boolean willTerminate()
    {
    	return willTerminate;
    }


	
}
