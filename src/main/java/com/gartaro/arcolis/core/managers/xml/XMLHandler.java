/*
 * SAX handler that rebuilds a show from XML: SSL libraries and their channels, fixtures patched
 * into PatchManager, fixture groups, and scenes with their steps, per-fixture DMX data and images.
 * Flags record which section is open. The current library, group, scene and step are kept in
 * fields so nested elements attach to them, which makes document order matter; for example, FIXDMX
 * needs an open STEP. While a newly created library is being read, each element is also written
 * back as text into that library's XMLNode through openNode and closeNode.
 */
package com.gartaro.arcolis.core.managers.xml;

import android.content.Context;

import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.StepsManager;
import com.gartaro.arcolis.core.objects.Address;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.SSLChannel;
import com.gartaro.arcolis.core.objects.SSLLibrary;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler 
{
	private boolean in_sslLibrary = false;
	private boolean in_fixtures = false;
	private boolean in_fixtureGroup = false;
	/**
	 * True from opening a node inside a library until character data or its close, so an element
	 * with nothing inside is written as self-closing.
	 */
	private boolean andClose;
	private FixtureGroup myFixtureGroup;
	private SSLLibrary mySSLLibrary;
	private Scene myScene;
	private Step myStep;
	private Context context;
	/**
	 * Without a context, no progress messages go to XMLManager's listener.
	 */
	public void setContext(Context _ctx){context = _ctx;}


	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException
	{
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("SSLLIBRARY"))
		{
			in_sslLibrary = true;
			mySSLLibrary = null;
			for (SSLLibrary library : PatchManager.getInstance().getLibraries())
				if (library.getSSLName().equals(attributes.getValue("SSLNAME")))
					mySSLLibrary = library;
			// A library already known by its name is reused as it is: its channels and XML node
			// are not read again.
			if (mySSLLibrary != null)
				in_sslLibrary = false;
			else
			{
				mySSLLibrary = new SSLLibrary(attributes.getValue("SSLNAME"));
				PatchManager.getInstance().addSSLLibraryWithLib(mySSLLibrary);
			}
		}
		
		else if (localName.equals("SSLCHANNEL"))
		{
			// Channels of a library that was already known are skipped.
			if(in_sslLibrary)
			{
				// Missing colour bounds stay null; a missing or non-numeric SSLCHANNELTYPE makes
				// parseInt throw.
				Integer colorMax = null;
				Integer colorMin = null;
				if(attributes.getValue("SSLCHANNELCOLORMAX")!=null)
					colorMax = Integer.parseInt(attributes.getValue("SSLCHANNELCOLORMAX"));
				if(attributes.getValue("SSLCHANNELCOLORMIN")!=null)
					colorMin = Integer.parseInt(attributes.getValue("SSLCHANNELCOLORMIN"));
				SSLChannel newSSLChannel = new SSLChannel(
						attributes.getValue("SSLCHANNELNAME"),
						Integer.parseInt(attributes.getValue("SSLCHANNELTYPE")),
						colorMin,
						colorMax);
	
				mySSLLibrary.addSSLChannel(newSSLChannel);
			}
		}
			
		else if (localName.equals("FIXTURES"))
		{
			in_fixtures = true;
		}
		
		else if (localName.equals("FIXTURE"))
		{
			// The fixture gets its channel count from the current library, so a SSLLIBRARY must
			// come before it inside FIXTURES.
			if(in_fixtures)
			{
				Fixture newFixture = new Fixture(attributes.getValue("NAME"),
												 Integer.parseInt(attributes.getValue("ADDRESS")),
												 mySSLLibrary.getSSLChannels().size(),
												 mySSLLibrary);
				newFixture.setUniverse(Integer.parseInt(attributes.getValue("UNIVERS")));
				
				PatchManager.getInstance().addFixture(newFixture, null);
				if(XMLManager.listner!=null && context!=null)
				{
					XMLManager.listner.onWorkChange(context.getResources().getString(R.string.CREATE_FIXTURE) +" "+newFixture.getName());
				}
			}
			// Here the name must match an already patched fixture; the group takes the library of
			// the last fixture listed.
			if(in_fixtureGroup)
			{
				Fixture tempFixture = PatchManager.getInstance().getFixtureNamed(attributes.getValue("NAME"));
				myFixtureGroup.addFixture(tempFixture);
				myFixtureGroup.setLibrary(tempFixture.getLibrary());
			}
		}
		
		else if (localName.equals("FIXTUREGROUP"))
		{
			in_fixtureGroup = true;
		}
		
		else if (localName.equals("GROUP"))
		{
			if(in_fixtureGroup)
			{
				// Each GROUP creates a group that the FIXTURE elements that follow join.
				myFixtureGroup = PatchManager.getInstance().addGroup(attributes.getValue("NAME"), null);
			}
		}

		else if (localName.equals("SCENE"))
		{
			// When attributes are missing the defaults are type 1, loop count 0 and port index 0;
			// the port is looked up by index in Address.list.
			Integer sceneType = 1;
			Integer loop = 0;
			Integer port = 0;
			if(attributes.getValue("TYPE")!=null)
				sceneType = Integer.parseInt(attributes.getValue("TYPE"));
			if(attributes.getValue("NBLOOP")!=null)
				loop = Integer.parseInt(attributes.getValue("NBLOOP"));
			if(attributes.getValue("PORT")!=null)
				port = Integer.parseInt(attributes.getValue("PORT"));
			myScene = ScenesManager.getInstance().addScene(attributes.getValue("NAME"), sceneType, loop, false);
			myScene.setPort(Address.list.get(port));
			if(XMLManager.listner!=null && context!=null)
			{
				XMLManager.listner.onWorkChange(context.getResources().getString(R.string.CREATE_SCENE) +" "+myScene.getName());
			}
		}
		
		else if (localName.equals("STEP"))
		{
			myStep = StepsManager.getInstance().addStepForScene(myScene);
			// Times in the file are multiplied by 4, so a FADETIME of 10 is passed on as 40.
			myStep.setFadeTime(Integer.parseInt(attributes.getValue("FADETIME"))*4);
			myStep.setWaitTime(Integer.parseInt(attributes.getValue("WAITTIME"))*4);
		}
		
		else if (localName.equals("FIXDMX"))
		{
			// The fixture must already be patched under that name and a STEP must be open;
			// XMLManager unpacks DATA into the values stored for this step.
			Fixture fixture = PatchManager.getInstance().getFixtureNamed(attributes.getValue("NAME"));
			short[] values = XMLManager.getInstance().inflateDataShortOut(attributes.getValue("DATA"));
			fixture.setDMXDataForStep(myStep,values);
		}
		
		else if (localName.equals("IMAGE"))
		{
			try 
			{
				// The file is named after the scene, and its canonical path must be inside the
				// canonical image folder; a name that leads elsewhere, for example through "..",
				// throws an IOException, which is only logged below.
				File imageDir = ShowManager.pathImage.getCanonicalFile();
				File file = new File(ShowManager.pathImage.getPath()+"/"+myScene.getName()+".jpg");
				if (!file.getCanonicalPath().startsWith(imageDir.getPath() + File.separator))
				{
					throw new IOException("Image path outside of image folder: " + file.getPath());
				}
				// Any existing file with this name is overwritten with the unpacked bytes.
				byte[] bufferImage = XMLManager.getInstance().inflateData(attributes.getValue("DATA"));
				if (file != null) 
				{
		            FileOutputStream str = new FileOutputStream(file);
		            try {
		                str.write(bufferImage);
		            } finally {
		                str.close();
		            }
		        }
				// If anything above fails, the scene's bitmap file is not set and parsing
				// continues.
				myScene.setBitmapFile(file);
				
			} catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		// The SSLLIBRARY element itself is mirrored too, because in_sslLibrary has just been set
		// for a new library.
		andClose = false;
		if(in_sslLibrary)
		{
			andClose = true;
			openNode(localName, attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		// This runs before the flags are reset, so the library's own closing tag is written as
		// well.
		if(in_sslLibrary)
			closeNode(localName);
		
		if (localName.equals("SSLLIBRARY"))
		{
			// A library read inside FIXTURES stays current for the FIXTURE elements that follow
			// it.
			if(!in_fixtures)
				mySSLLibrary = null;
			in_sslLibrary = false;
			
		}

		else if (localName.equals("FIXTURES"))
		{
			mySSLLibrary = null;
			in_fixtures = false;
		}
		
		else if (localName.equals("FIXTUREGROUP"))
		{
			in_fixtureGroup = false;
		}
		
		else if (localName.equals("GROUP"))
		{
			if(in_fixtureGroup)
				myFixtureGroup = null;
		}

		else if (localName.equals("STEP"))
		{
			myStep = null;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		// Any character data, whitespace included, means the open element gets a full closing tag.
		andClose = false;
	}
	
	
	//============ SPECIFICS METHODS ==========
	private void openNode(String elementName, Attributes atts)
	{
		// Attribute values are written between double quotes exactly as they are.
		String chaine = "<"+elementName;
		for (int i=0; i<atts.getLength(); i++)
			chaine = chaine + " "+atts.getLocalName(i) + "=" + "\""+atts.getValue(i) + "\"";
		chaine = chaine+">";
		mySSLLibrary.XMLNode = mySSLLibrary.XMLNode+chaine;
				
	}

	private void closeNode(String elementName)
	{
		String chaine;
		if(andClose)
		{
			// Example: an empty "<SSLCHANNEL ...>" loses its trailing ">" and gets "/>", giving
			// "<SSLCHANNEL .../>".
			mySSLLibrary.XMLNode = mySSLLibrary.XMLNode.substring(0, mySSLLibrary.XMLNode.length()-1);
			chaine = "/>";
		}
		else
		{
			chaine = "</"+elementName+">";
		}
		mySSLLibrary.XMLNode = mySSLLibrary.XMLNode+chaine;
		andClose = false;
	}


}
