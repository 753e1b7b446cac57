package com.gartaro.arcolis.core.managers.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.gartaro.androidaddons.tools.ConverterByteShort;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.aracrypt.ARACrypt;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.SSLChannel;
import com.gartaro.arcolis.core.objects.SSLLibrary;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

/**
 * Singleton that reads and writes show files: an XML document passed through the ARACrypt
 * transform, with binary payloads stored as hex-encoded Deflater output.
 */
public class XMLManager {
	private static Context context;
	private static XMLManager instance = null;

	// used to send message to the handler
	private static Handler contextHandler;

	// used to read xml file
	private XMLReader xr;

	/**
	 * Decoding accepts hex digits in either case, while encoding always emits lowercase.
	 */
	static final String HEXESSMALL = "0123456789abcdef";
	static final String HEXESBIG = "0123456789ABCDEF";

	/**
	 * Shared by every instance because it is static, so setting it replaces any earlier listener,
	 * and destroyInstance clears it.
	 */
	public static XMLManagerInterface listner = null;

	/**
	 * The reader built here is reused for every parse, so two parses must not run at the same
	 * time.
	 */
	protected XMLManager() {
		// obtain the parser to read the xml file
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// XMLHandler matches elements by localName, which only a namespace-aware parser fills
		spf.setNamespaceAware(true);
		SAXParser sp = null;
		try {
			sp = spf.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		try {
			xr = sp.getXMLReader();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		// we create a handler that will receive a message when the context is
		// not null
		final XMLHandler dlmHandler = new XMLHandler();
		// A Handler built without a Looper binds to the calling thread's Looper, so the
		// constructor must run on a thread that has one. The context reaches the content handler
		// only when that Looper processes the message, not during initInstance itself.
		contextHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// signal to the XMLHandler the current context
				dlmHandler.setContext((Context) msg.obj);
			};
		};

		// external entities are never needed when reading show files
		try {
			// With both features off, the parser never opens resources that a show file refers to.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}

		// then we use the handler as the parser content handler
		xr.setContentHandler(dlmHandler);
	}

	/**
	 * Each call builds a fresh instance and a fresh handler, replacing any previous ones. The
	 * static listener is kept.
	 */
	public static void initInstance(Context ctx) {
		instance = new XMLManager();
		XMLManager.context = ctx;
		// we send a message of type OBJECT to the handler
		Message msg = new Message();
		msg.obj = ctx;
		contextHandler.sendMessage(msg);
	}

	/**
	 * After this, getInstance returns null until initInstance runs again.
	 */
	public static void destroyInstance() {
		listner = null;
		instance = null;
	}

	public static XMLManager getInstance() {
		return instance;
	}

	/**
	 * Reads the whole stream and passes it through the ARACrypt transform one read chunk at a
	 * time. The buffer is sized from available(), so the stream must report its full length up
	 * front, as the file and byte-array streams used here do. Returns null as soon as the
	 * transform fails on a chunk. Saving runs the XML through this same method, so reading a saved
	 * file back relies on the transform restoring its own output.
	 */
	public byte[] decodeInputStream(InputStream stream) {
		// check how many byte we've to read
		int size = 0;
		try {
			size = stream.available();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// now we create a byte tab that will hold all data
		byte[] totalTab = new byte[size];
		// current number of byte read
		int nbByteRead = 0;
		// position in totalTab where the next block is written
		int offset = 0;

		// to decrypt the file
		ARACrypt arc = new ARACrypt("ARACRYPT_KEY_PLACEHOLDER");
		byte[] tab = new byte[1024];

		try {
			while ((nbByteRead = stream.read(tab)) != -1) {
				// The transform changes tab in place, and only its first nbByteRead bytes are
				// copied out.
				if (arc.TransformString(tab, nbByteRead)) {
					for (int i = 0; i < nbByteRead; i++)
						totalTab[offset + i] = tab[i];
					offset += nbByteRead;

				} else {
					return null;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return totalTab;
	}

	/**
	 * Takes two hex characters per byte, in either case. "7F" gives 127, and "ff" gives (byte) -1.
	 */
	private static byte[] hexStringToByteArray(String s) {
		byte[] b = new byte[s.length() / 2];
		int length = s.length();
		for (int i = 0; i < length; i += 2) {
			int high = HEXESBIG.indexOf(s.charAt(i));
			if (high == -1) {
				high = HEXESSMALL.indexOf(s.charAt(i));
			}
			int low = HEXESBIG.indexOf(s.charAt(i + 1));
			if (low == -1) {
				low = HEXESSMALL.indexOf(s.charAt(i + 1));
			}
			int octet = (high << 4) | low;
			octet = octet & 0xff;
			b[i / 2] = (byte) octet;
		}
		return b;
	}

	/**
	 * Inverse of hexStringToByteArray, output in lowercase only. The masks drop sign extension, so
	 * (byte) -1 becomes "ff". A null array gives a null string.
	 */
	private static String getHex(byte[] raw) {
		if (raw == null)
			return null;
		final StringBuilder hex = new StringBuilder(2 * raw.length);
		for (final byte b : raw) {
			hex.append(HEXESSMALL.charAt((b & 0xF0) >> 4)).append(
					HEXESSMALL.charAt((b & 0x0F)));
		}
		return hex.toString();
	}

	/**
	 * Converts the shorts to bytes with ConverterByteShort before compressing them.
	 */
	public String deflateData(short[] data) {
		return deflateData(ConverterByteShort.getInstance().shortsToBytes(
				data));
	}

	/**
	 * Returns the compressed bytes as lowercase hex, so the string is twice the compressed size.
	 */
	public String deflateData(byte[] data) {
		// Compressor with default level of compression
		Deflater compressor = new Deflater(Deflater.DEFAULT_COMPRESSION);

		// Give the compressor the data to compress
		compressor.setInput(data);
		compressor.finish();

		// Create an expandable byte array to hold the compressed data.
		// It is not necessary that the compressed data will be smaller than
		// the uncompressed data.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

		// Compress the data
		byte[] buf = new byte[data.length];
		// Output is drained in chunks no longer than the input until the compressor reports the
		// whole stream written.
		while (!compressor.finished()) {
			int count = compressor.deflate(buf);
			bos.write(buf, 0, count);
		}
		String compressedDataToHex = getHex(bos.toByteArray());

		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return compressedDataToHex;
	}

	public short[] inflateDataShortOut(String input) {
		return ConverterByteShort.getInstance().bytesToShorts(inflateData(input));
	}

	/**
	 * Counterpart of deflateData. Returns exactly the inflated bytes.
	 */
	public byte[] inflateData(String input) {
		// Create the decompressor and give it the data to decompress
		Inflater decompresser = new Inflater();
		// back to bytes
		byte[] buff = hexStringToByteArray(input);

		// Four bytes per hex character: eight times the compressed size per call.
		byte[] result = new byte[input.length() * 4];
		decompresser.setInput(buff, 0, buff.length);
		ByteArrayOutputStream bos = new ByteArrayOutputStream(result.length);

		try {
			// The array is filled again until the stream ends, so data of any ratio is whole. On
			// malformed or cut input the exception is only printed, and what came is returned.
			while (!decompresser.finished()) {
				int count = decompresser.inflate(result);
				if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary()))
					break;
				bos.write(result, 0, count);
			}
		} catch (DataFormatException e) {
			e.printStackTrace();
		}
		decompresser.end();
		return bos.toByteArray();
	}

	/**
	 * Loads the bundled asset LIBS.dlm through the same decode and parse path as a show file.
	 * Returns false only when the asset cannot be opened or decoded. Parse errors are logged and
	 * still give true.
	 */
	public boolean createDefaultLibraries() {
		if (XMLManager.listner != null)
			XMLManager.listner.onWorkChange(context.getResources().getString(
					R.string.CREATE_DEFAULT_LIBRAIRY));
		byte[] byteStream = null;

		try {
			byteStream = decodeInputStream(context.getAssets().open(
					"LIBS.dlm"));

		} catch (IOException e) {
			Log.v("console", Log.getStackTraceString(e));
		}

		if (byteStream == null)
			return false;

		try {
			xr.parse(new InputSource(new ByteArrayInputStream(byteStream)));
		} catch (IOException e) {
			Log.v("console", Log.getStackTraceString(e));
		} catch (SAXException e) {
			Log.v("console", Log.getStackTraceString(e));
		}

		return true;
	}

	/**
	 * fileName is resolved against ShowManager.path exactly as given, with no ".dlm" added, unlike
	 * saveWithFileName. A null name does nothing and returns true. False means the file could not
	 * be opened or decoded. Parse errors are printed and still return true.
	 */
	public boolean parseFile(String fileName) {
		if (fileName != null) {

			if (XMLManager.listner != null)
				XMLManager.listner.onWorkChange(context.getResources()
						.getString(R.string.READ_FILE));

			File file = new File(ShowManager.path, fileName);
			byte[] byteStream = null;
			try {
				FileInputStream fis = new FileInputStream(file);

				if (XMLManager.listner != null)
					XMLManager.listner.onWorkChange(context.getResources()
							.getString(R.string.DECODE_FILE));

				byteStream = decodeInputStream(fis);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			if (byteStream == null)
				return false;

			if (XMLManager.listner != null)
				XMLManager.listner.onWorkChange(context.getResources()
						.getString(R.string.PARSE_FILE));

			try {
				xr.parse(new InputSource(new ByteArrayInputStream(byteStream)));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}

			if (XMLManager.listner != null)
				XMLManager.listner.onWorkChange(context.getResources()
						.getString(R.string.END_LOAD_FILE));
		}
		return true;
	}

	/**
	 * Serializes the patch, the fixture groups and the scenes, passes the XML through the same
	 * transform used for reading, and stores it as fileName + ".dlm" under ShowManager.path.
	 * Returns that file, or null if any step throws.
	 */
	public File saveWithFileName(String fileName) {
		// we construct the xml file
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		XmlSerializer serial = Xml.newSerializer();
		try {

			serial.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output",
					true);
			serial.setOutput(outputStream, "UTF-8");

			serial.startDocument(null, false);

			serial.startTag(null, "DLMFILE");

			// attribute such as Version 3, Type Arcolis
			serial.attribute(null, "VERSION", "3");
			serial.attribute(null, "TYPE", "ARCOLIS");

			// ========================configuration
			// node===============================================
			serial.startTag(null, "CONFIGURATION");
			// base attribute
			serial.attribute(null, "NBUNIVERS", "1");
			serial.attribute(null, "SAVELTP", "0");
			serial.attribute(null, "PLAYCYC", "0");
			serial.attribute(null, "PRIOKEY", "0");
			serial.attribute(null, "LTP", "0");
			serial.attribute(null, "HTP", "0");
			serial.attribute(null, "AFFTRIG", "0");
			serial.attribute(null, "NBCHANNEL", "0");

			// FLAG, COLORCHANNEL, OUTMODE, OUTMODELEVEL
			serial.startTag(null, "FLAG");
			serial.attribute(null, "UNIVERSC_0", "789c6a681805231900000000ffff");
			serial.endTag(null, "FLAG");

			serial.startTag(null, "COLORCHANNEL");
			serial.attribute(null, "UNIVERSC_0", "789c62601805231900000000ffff");
			serial.endTag(null, "COLORCHANNEL");

			serial.startTag(null, "OUTMODE");
			serial.attribute(null, "UNIVERSC_0", "789c62601805231900000000ffff");
			serial.endTag(null, "OUTMODE");

			serial.startTag(null, "OUTMODELEVEL");
			serial.attribute(null, "UNIVERSC_0", "789c62601805231900000000ffff");
			serial.endTag(null, "OUTMODELEVEL");

			// ========================configuration
			serial.endTag(null, "CONFIGURATION");

			// =============================patch node
			// ==================================================
			serial.startTag(null, "PATCH");
			serial.attribute(null, "NBFIXTURE", ""
					+ PatchManager.getInstance().getAllFixtures().size());

			// =========================================librairy
			// node================================================
			PatchManager.getInstance().checkLibraryUsageInCurrentProject();
			// Usage flags are refreshed just before this loop because only libraries marked as
			// used are written.
			for (SSLLibrary library : PatchManager.getInstance().getLibraries()) {

				// we save the library only if the library is currently used
				if (library.isCurrentlyUsed()) {
					serial.startTag(null, "FIXTURES");
					// the library node is written directly, bypassing the
					// serializer
					serial.flush();
					// The flush above writes out the pending FIXTURES start tag, so this raw text
					// lands inside it and not ahead of it.
					outputStream.write(library.getXMLNode().getBytes());

					// we look for all the fixtures using the library
					for (Fixture fixt : PatchManager.getInstance()
							.getAllFixtures()) {
						// Each fixture is written under the node of its own library, matched with
						// equals.
						if (fixt.getLibrary().equals(library)) {

							// =================================fixture based
							// node===============================================
							serial.startTag(null, "FIXTURE");
							// we add the attribute
							serial.attribute(null, "NAME", fixt.getName());
							serial.attribute(null, "ADDRESS", ""
									+ fixt.getChannelsLocation());
							serial.attribute(null, "UNIVERS", ""
									+ fixt.getUniverse());
							serial.endTag(null, "FIXTURE");

							// =================================end fixture
							// node===============================================
							if (XMLManager.listner != null) {
								XMLManager.listner.onWorkChange(context
										.getResources().getString(
												R.string.SAVE_FIXTURE_FILE)
										+ " " + fixt.getName());
							}
						}
					}
					serial.endTag(null, "FIXTURES");
				}
			}

			serial.endTag(null, "PATCH");
			// ===============================patch node
			// end================================================

			// ===============================FixtureGroup
			// node==============================================
			serial.startTag(null, "FIXTUREGROUP");
			for (FixtureGroup group : PatchManager.getInstance()
					.getAllFixtureGroup()) {
				// =================================group based
				// node===============================================
				serial.startTag(null, "GROUP");
				// we add the attribute
				serial.attribute(null, "NAME", group.getName());

				// Fixtures are written again here, under the group their getGroup() equals.
				for (Fixture fixt : PatchManager.getInstance().getAllFixtures()) {
					// we search any fixture belonging to this group
					if (fixt.getGroup().equals(group)) {
						// =================================fixture based
						// node===============================================
						serial.startTag(null, "FIXTURE");
						// we add the attribute
						serial.attribute(null, "NAME", fixt.getName());
						serial.attribute(null, "ADDRESS", ""
								+ fixt.getChannelsLocation());
						serial.attribute(null, "UNIVERS", ""
								+ fixt.getUniverse());
						serial.endTag(null, "FIXTURE");
						// =================================end fixture
						// node===============================================
					}
				}
				// =================================end group
				// node===============================================
				serial.endTag(null, "GROUP");
			}

			serial.endTag(null, "FIXTUREGROUP");
			// ===============================FixtureGroup
			// end================================================

			// ================================Scenes
			// node=================================================
			serial.startTag(null, "SCENES");
			serial.attribute(null, "NBSCENE", ""
					+ ScenesManager.getInstance().getAllScenes().size());

			for (Scene scene : ScenesManager.getInstance().getAllScenes()) {
				// ================================scene based
				// node===============================================
				serial.startTag(null, "SCENE");

				// we add all the attributes
				serial.attribute(null, "NAME", scene.getName());
				serial.attribute(null, "PARAM", "");
				serial.attribute(null, "NEXTSCENE", "");
				serial.attribute(null, "PORT", "" + scene.getPort().getValue());
				serial.attribute(null, "ENABLE", "1");
				serial.attribute(null, "NBLOOP", "" + scene.getLoop());
				serial.attribute(null, "SHORTCUT", "");
				serial.attribute(null, "MIDISHORTCUT", "");
				serial.attribute(null, "NBSTEP", "" + scene.getSteps().size());
				serial.attribute(null, "TIMETRIGGER", "");
				serial.attribute(null, "TYPE", "" + scene.getType());

				for (Step step : scene.getSteps()) {
					// ================================step based
					// node===============================================
					serial.startTag(null, "STEP");

					// base value of step
					serial.attribute(null, "DIMMERVAL", "100");
					// Times are stored divided by 4 with integer division: 10 becomes 2, and 3
					// becomes 0.
					serial.attribute(null, "WAITTIME",
							"" + step.getWaitTime() / 4);
					serial.attribute(null, "FADETIME",
							"" + step.getFadeTime() / 4);

					// Every step records data for every patched fixture, not only the fixtures it
					// changes.
					for (Fixture fixt : PatchManager.getInstance()
							.getAllFixtures()) {
						serial.startTag(null, "FIXDMX");
						// we add the attribute
						serial.attribute(null, "NAME", fixt.getName());
						serial.attribute(null, "UNIVERS", ""
								+ fixt.getUniverse());
						serial.attribute(null, "ADDRESS", ""
								+ fixt.getChannelsLocation());

						// we compress the data
						short levels[] = new short[fixt.getDMXDataForStep(step)
								.size() - 1];
						// levels is one element shorter than the step data, so the last value is left
						// out. A list of 5 values stores 4.
						for (int y = 0; y < levels.length; y++)
							levels[y] = (Short) fixt.getDMXDataForStep(step).get(y);
						serial.attribute(null, "DATA", getInstance()
								.deflateData(levels));

						serial.endTag(null, "FIXDMX");
					}
					// ==================================step end
					// node==============================================
					serial.endTag(null, "STEP");
				}

				// we add the image of the scene, if any
				File file = scene.getBitmapFile();
				// Missing or empty images are skipped, so deflateData never receives an empty
				// array from here.
				if (file != null && file.length() > 0) {
					// ==================================image based
					// node===============================================
					serial.startTag(null, "IMAGE");

					FileInputStream fis = new FileInputStream(file);

					byte[] data = new byte[(int) file.length()];
					fis.read(data);
					fis.close();
					// we add the data of the image
					serial.attribute(null, "DATA", getInstance().deflateData(
							data));

					// ==================================image end
					// node===============================================
					serial.endTag(null, "IMAGE");
				}

				// =================================scene end
				// node===============================================
				serial.endTag(null, "SCENE");

				if (XMLManager.listner != null) {
					XMLManager.listner.onWorkChange(context.getResources()
							.getString(R.string.SAVE_SCENE_FILE)
							+ " "
							+ scene.getName());
				}
			}
			serial.endTag(null, "SCENES");

			// ================================Scenes
			// end=================================================

			// end
			serial.endTag(null, "DLMFILE");
			serial.endDocument();
			serial.flush();
			outputStream.close();
			// encrypt the xml, write it to the file and then notify the event
			byte[] encryptedData = decodeInputStream(new ByteArrayInputStream(
					outputStream.toByteArray()));
			// createNewFile leaves an existing file in place, and the stream below then overwrites
			// its contents.
			File outputFile = new File(ShowManager.path, fileName + ".dlm");
			outputFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(outputFile);
			fos.write(encryptedData);
			fos.close();

			if (XMLManager.listner != null)
				XMLManager.listner.onWorkChange(context.getResources()
						.getString(R.string.END_SAVE_FILE));

			return outputFile;

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Builds a standalone SSLLIBRARY element for the given channels, with one mode and fixed
	 * generic properties. There is no startDocument call, so the text carries no XML declaration
	 * and can sit inside another document. Returns null if serialization throws.
	 */
	public String createNodeWithChannelsAndName(ArrayList<SSLChannel> channels,
			String libName) {
		// we construct the xml file
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		XmlSerializer serial = Xml.newSerializer();
		try {

			serial.setOutput(outputStream, "UTF-8");
			// we create a new Library
			serial.startTag(null, "SSLLIBRARY");
			serial.attribute(null, "SSLNAME", libName);

			// fixed default properties
			serial.startTag(null, "SSLPROPERTIES");
			serial.attribute(null, "SSLFIXTFAMILY", "0");
			serial.attribute(null, "SSLFIXTTYPE", "2");
			serial.attribute(null, "SSLSIZEX", "45");
			serial.attribute(null, "SSLSIZEY", "20");
			serial.attribute(null, "SSLSIZEZ", "16");
			serial.attribute(null, "SSLWEIGHT", "-1");
			serial.attribute(null, "SSLBEAMOPENING", "16");
			serial.attribute(null, "SSLBEAMOPENING2", "60");
			serial.attribute(null, "SSLAMPLIPAN", "0");
			serial.attribute(null, "SSLAMPLITILT", "0");
			serial.attribute(null, "SSLTIMEPAN", "0");
			serial.attribute(null, "SSLTIMETILT", "0");
			serial.attribute(null, "SSLPANCENTER", "127");
			serial.attribute(null, "SSLTILTCENTER", "127");
			serial.attribute(null, "SSLLAMPPOWER", "-1");
			serial.attribute(null, "SSLLAMPLIFE", "-1");
			serial.attribute(null, "SSLLAMPTEMP", "7000");
			serial.attribute(null, "SSLBEAMTYPE", "0");

			// Each escaped "\\" in these Java literals stores a single backslash.
			serial.attribute(null, "SSLICON",
					"ScanLibrary\\icon\\Fixtures\\_Generic\\Panel.ico");
			serial.attribute(null, "SSL3DOBJECTFILE", "Panels\\Panel.x1");

			serial.attribute(null, "SSLCOLOR", "16777215");
			serial.attribute(null, "SSLRDMMANUFACTURERID", "0");
			serial.attribute(null, "SSLRDMFIXTUREID", "0");
			serial.attribute(null, "SSLTYPEDRAW", "1");

			serial.endTag(null, "SSLPROPERTIES");

			serial.startTag(null, "SSLMODES");
			serial.attribute(null, "SSLNBMODE", "1");

			serial.startTag(null, "SSLMODE");
			// This count must match the SSLCHANNEL nodes written below, one per list entry.
			serial.attribute(null, "SSLNBCHANNEL", "" + channels.size());

			// =================================================================
			for (SSLChannel chan : channels) {
				// ========================channel
				// node===============================================
				serial.startTag(null, "SSLCHANNEL");

				// we set the base properties
				serial.attribute(null, "SSLCHANNELTYPE", ""
						+ chan.getSSLChannelType());
				serial.attribute(null, "SSLCHANNELNAME", chan.getSSLChannelName());

				serial.attribute(null, "SSLCHANNELTYPEINDEX", "0");
				serial.attribute(null, "SSLCHANNELMSB", "0");
				serial.attribute(null, "SSLCHANNELLSB", "0");
				serial.attribute(null, "SSLCHANNEL2PRESETS", "0");

				serial.startTag(null, "SSLPRESETS");
				serial.attribute(null, "SSLNBPRESET", "0");
				// presets are not saved
				serial.endTag(null, "SSLPRESETS");
				// ========================end channel
				// node===============================================
				serial.endTag(null, "SSLCHANNEL");
			}
			// =================================================================

			serial.endTag(null, "SSLMODE");
			serial.endTag(null, "SSLMODES");

			serial.endTag(null, "SSLLIBRARY");

			serial.flush();
			outputStream.close();
			return new String(outputStream.toByteArray());

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets the shared static listener. Passing null stops progress messages.
	 */
	public void setOnWorkListner(XMLManagerInterface listner) {
		XMLManager.listner = listner;
	}

}
