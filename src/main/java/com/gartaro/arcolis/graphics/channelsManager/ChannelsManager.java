/*
 * Holds, as a singleton, the channel values being edited for all universes, at 512 channels per
 * universe. dataBuffer keeps the edited values as shorts and dmxBuffer keeps the bytes that are
 * sent. Creating the instance loads the current step into both buffers and sends them at once.
 * Later edits go into dataBuffer and reach dmxBuffer only for the addresses passed to
 * fillDmxBuffer.
 */
package com.gartaro.arcolis.graphics.channelsManager;

import com.gartaro.androidaddons.tools.ConverterByteShort;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.StepsManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.core.objects.Step;

import java.util.ArrayList;

public class ChannelsManager
{
    private static ChannelsManager instance = null;

    private byte[] dmxBuffer = null;

    private short[] dataBuffer = null;

    /**
     * Instanciates dmxBuffer and dataBuffer (512 channels per universe),
     * fills them with the data of the current step and sends it.
     */
    private ChannelsManager()
    {
        this.dmxBuffer = new byte[PatchManager.getInstance().universeCount() * 512];

        this.dataBuffer	 = new short[PatchManager.getInstance().universeCount() * 512];

        Step currentStep = StepsManager.getInstance().getCurrentStep();

        PatchManager.getInstance().getDMXdataForStep(currentStep, 0, dataBuffer);

        for(int i = 0; i < dmxBuffer.length; i++)
            dmxBuffer[i] = ConverterByteShort.getInstance().shortToByte(this.dataBuffer[i]);

        DMXManager.getInstance().sendDMXData(dmxBuffer);
    }



    public static void initInstance()
    {
        // Any earlier instance is replaced, so its buffers and edits are lost.
        instance = new ChannelsManager();
    }



    public static void destroyInstance()
    {
        // Requires an instance created by initInstance.
        instance.dmxBuffer = null;
        instance =  null;
    }



    public static ChannelsManager getInstance()
    {
        return instance;
    }



    /**
     * Put liveData in the dmxbuffer for the locations in param
     *
     * @param locations the 1-based channel addresses to update
     */
    public byte[] fillDmxBuffer(ArrayList<Integer> locations)
    {
        for(int i = 0 ; i < locations.size() ; i++)
        {
            // Addresses are 1-based. For example, address 513 maps to index 512, the first channel
            // of the second universe.
            this.dmxBuffer[locations.get(i) - 1] = ConverterByteShort.getInstance().shortToByte(dataBuffer[locations.get(i) - 1]);
        }

        return this.dmxBuffer;
    }



    public short[] getDataBuffer()
    {
        return this.dataBuffer;
    }



    /**
     * Unlike fillDmxBuffer, the index here is 0-based.
     */
    public short getDataBuffer(int index)
    {
        return this.dataBuffer[index];
    }



    /**
     * Only the edited value changes. The byte sent for it is updated when fillDmxBuffer is called
     * with its address.
     */
    public void setDataBuffer(int index, short newData)
    {
        this.dataBuffer[index] = newData;
    }

}
