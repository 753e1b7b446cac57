/*
 * Builds and drives a colour picker for RGB channels: a colour wheel with a draggable selector, a
 * dimmer slider, three RGB sliders and RGB/HSV readouts, arranged for landscape or portrait.
 * scanChannels turns a Fixture, a FixtureGroup or a list of groups into flat triplets of red,
 * green and blue channel numbers in locations. refreshDisplay then reads the first triplet from
 * the ChannelsManager buffer to set the controls. Touches on the wheel, slider moves and
 * setColorFromRGB each recompute one colour, write it to every triplet in the buffer and call
 * liveDMXData. The fields color, hue and saturation hold the current state shared by these paths,
 * and locations must be filled before refreshDisplay runs.
 */
package com.gartaro.arcolis.graphics.channelsManager.colorWheelScreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.RGBLocation;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsComponent;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsManager;
import com.gartaro.arcolis.graphics.components.slider.OnSliderListener;
import com.gartaro.arcolis.graphics.components.slider.SliderView;
import com.gartaro.arcolis.graphics.components.slider.SliderView.Orientation;
import com.gartaro.arcolis.graphics.components.slider.SliderView.Type;
import com.gartaro.arcolis.voiceRecognition.VoiceRecognition;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own touch listener for the wheel container and its own slider listener for all four
 * sliders, so every user change goes through either onTouch or onValueSliderChange.
 */
public class ColorWheelScreen extends ChannelsComponent implements android.view.View.OnTouchListener, OnSliderListener {
	/**
	 * Tag of the screen, by which the activity finds it for the voice recognition result.
	 */
	public static final String TAG = "COLOR_WHEEL_SCREEN_TAG";
	//
	//Cible
	//
	private static int TEXT_SIZE = 8;
	/**
	 * Computed once when the class loads and shared by every instance; it is the basic spacing
	 * unit for containers, labels and sliders.
	 */
	private static int PADDING = Device.dpToPx(8);
	
	//
	// Données
	//
	private int color;
	/**
	 * Hue in degrees, from angleFromPoint or from an RGB-to-HSV conversion; it is kept between
	 * changes so a dimmer move can rebuild the colour without losing it.
	 */
	private float hue;				//HSV data
	/**
	 * Saturation from 0 to 1; distance caps it at 1 for touches beyond the usable radius.
	 */
	private float saturation;
	/**
	 * Grey level (0..255) for the bottom of the title gradient and for the flat panel below it, so
	 * the two backgrounds meet without a visible step.
	 */
	private int colorGradientHight = 31;
	/**
	 * Grey level for the top of the title gradient, lighter than colorGradientHight.
	 */
	private int colorGradientLow = 44;
	/**
	 * Corner radius in pixels, shared by both background drawables and the stroked border so their
	 * corners line up.
	 */
	float radius=15f;
	
	/**
	 * Read once from shared preferences in the constructor; when true, scanChannels drives every
	 * RGB cell of a fixture or group with the same colour instead of only the cell at index.
	 */
	private boolean syncroMultibeam;

	//
	// Gestion du Layout en portrait ou en paysage
	//
	
	//Color Wheel
	//ImageView centrée dans le ColorWheel
	private RelativeLayout colorWheel;
	/**
	 * Fills colorWheel; the touch and selector maths take the centre of colorWheel as the wheel's
	 * origin.
	 */
	private ImageView wheel;
	/**
	 * Marker that setSelectorPosition moves to the point matching the current hue and saturation.
	 */
	private View selector;
     
	//Labels RGB et HSV
	private LinearLayout linearLabels;
	
	//Labels RGB
	private LinearLayout linearRGB;
	/**
	 * Each row pairs a coloured dot with the matching 0..255 level.
	 */
	private LinearLayout row1, row2, row3;
	private View labelPuceRed;
	private TextView labelValueRed;
	private View labelPuceGreen;
	private TextView labelValueGreen;
	private View labelPuceBlue;
	private TextView labelValueBlue;
	
	//Labels HSV
	private LinearLayout linearHSV;
	/**
	 * Each row pairs a fixed letter with its value, shown from 0 to 1 with two decimals.
	 */
	private LinearLayout row4, row5, row6;
	private TextView labelTextH;
	private TextView labelValueH;
	private TextView labelTextS;
	private TextView labelValueS;
	private TextView labelTextV;
	private TextView labelValueV;
	
	//Slider Couleurs
	private LinearLayout linearRed, linearGreen, linearBlue;
	/**
	 * Their values are percentages 0..100, converted to and from channel levels 0..255 by the
	 * factor 255/100.
	 */
	private SliderView sliderRed, sliderGreen, sliderBlue;
	/**
	 * Coloured dots beside each slider; the orientation code puts them below the slider in
	 * landscape and to its left in portrait.
	 */
	private View puceRed, puceGreen, puceBlue;

	//Slider Dimmer
	//Slider Dimmer vertical ou horizontal en fonction de l'orientation
	private LinearLayout linearDimmer;
	/**
	 * Its percentage divided by 100 is the HSV value (brightness) used to build the colour.
	 */
	private SliderView sliderDimmer;
	
	/**
	 * Icons at the two ends of the dimmer; the orientation code swaps their order so the
	 * full-brightness icon is at the top in landscape and at the right in portrait.
	 */
	private View lightOn;
	private View lightOff;
	
	/**
	 * Top band of the background, from the top padding down to a fixed height of dpToPx(30), with
	 * only its top corners rounded.
	 */
	private GradientDrawable gradientBackground;
	/**
	 * Flat grey panel below the band, with only its bottom corners rounded.
	 */
	private PaintDrawable colorBackground;
	/**
	 * Reused for both the border stroke and the colour disc in onDraw, so each use sets style and
	 * colour before drawing.
	 */
	private Paint paint;
	/**
	 * Reused on every draw instead of allocating a rectangle per frame.
	 */
	private RectF border;
	
	//Format pour la conversion en texte
	private DecimalFormat HSVDecimalFormat;
	/**
	 * Three-digit zero-padded format for the 0..255 levels, so 7 prints as 007.
	 */
	private DecimalFormat RGBDecimalFormat;

    /**
     * Constructeur privé.
     * 
     * @param context 
     */
	private ColorWheelScreen(Context context) {
		// Passes index 0 to the parent and builds none of the child views, so the controls stay
		// unset on an instance made this way.
		super(context, 0);

	}

    /**
     * Constructeur public.
     * 
     * @param context Le contexte.
     * @param index L'index de la couleur dans le multibeam.
     */
	public ColorWheelScreen(Context context, int index) {
		// index selects which RGB cell of a fixture this screen drives when synchronisation is
		// off.
		super(context, index);
		// Layout containers skip onDraw by default; clearing this flag lets onDraw paint the
		// background, the border and the colour disc.
		setWillNotDraw(false);
		
		// Stored on the inherited field after the parent constructor has run.
		this.index = index;
		
		//Accès à la synchronisation
		SharedPreferences prefs = context.getSharedPreferences("ARCOLIS_PREFS", Context.MODE_PRIVATE);
		// A missing key gives false, so each screen drives only its own cell unless
		// synchronisation was saved as on.
		syncroMultibeam = prefs.getBoolean("SYNCHRO_RGB", false);

		
		//
		//Sliders petits sur les petits écrans
		//
		Type sliderType;
		// The masked size class is compared strictly above LARGE, so only extra-large screens get
		// BIG_SLIDER; large, normal and small screens all take the small sliders and text size 6.
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {	//Taille large (ou plus)
		    sliderType = Type.BIG_SLIDER;
		    }
		else {																//Taille normal ou moins, small screen -> little sliders !
		    sliderType = Type.SMALL_SLIDER;
		    // TEXT_SIZE is static, so once any instance lowers it to 6, every later instance in
		    // the process also uses 6, whatever its screen size.
		    TEXT_SIZE = 6;
		    }
		
		//
		//Format des décimaux pour l'affichage
		//
		HSVDecimalFormat = new DecimalFormat("0.00");
		// With the separator always shown, 0.5 prints as 0.50 and 1 as 1.00; the separator
		// character follows the default locale.
		HSVDecimalFormat.setDecimalSeparatorAlwaysShown(true);
		RGBDecimalFormat = new DecimalFormat("000");
		
		//
		//Fond du contrôle en forme de dégradé de gris et de couleur
		//
		gradientBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ Color.argb(255, colorGradientLow, colorGradientLow, colorGradientLow), Color.argb(255, colorGradientHight, colorGradientHight, colorGradientHight) });
		// Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
		// the top corners are rounded here; colorBackground rounds the other two.
		gradientBackground.setCornerRadii(new float[]{radius,radius,radius,radius,0,0,0,0});
		colorBackground = new PaintDrawable(Color.rgb(colorGradientHight, colorGradientHight, colorGradientHight));
		colorBackground.setCornerRadii(new float[]{0,0,0,0,radius,radius,radius,radius});
		paint = new Paint();
		paint.setAntiAlias(true);
		border = new RectF();
		
		//
		//linearDimmer contenant lightOn, sliderDimmer, lightOff
		linearDimmer = new LinearLayout(context);
		linearDimmer.setPadding(PADDING, PADDING, PADDING, PADDING);
		addView(linearDimmer);
		
		//Touret
		lightOn = new View(context);
		// Fixed icon sizes; gravity CENTER keeps each icon centred across the dimmer row or
		// column.
		LinearLayout.LayoutParams paramsDimmerOn = new LinearLayout.LayoutParams(Device.dpToPx(25), Device.dpToPx(21));
		paramsDimmerOn.gravity = Gravity.CENTER;
		lightOn.setLayoutParams(paramsDimmerOn);
		lightOn.setPadding(PADDING, PADDING, PADDING, PADDING);
		lightOn.setBackgroundResource(R.drawable.dimmer_full);
		linearDimmer.addView(lightOn);
		
		//Slider dimmer
		sliderDimmer = new SliderView(context, sliderType);
		sliderDimmer.setPadding(PADDING, PADDING, PADDING, PADDING);
		// Registers this screen, so dimmer moves reach onValueSliderChange.
		sliderDimmer.setOnSliderListener(this);
		// The three children are added in a provisional order; the orientation block below removes
		// and re-adds them in the order it needs.
		linearDimmer.addView(sliderDimmer);
		
		//Touret
		lightOff = new View(context);
		LinearLayout.LayoutParams paramsDimmerOff = new LinearLayout.LayoutParams(Device.dpToPx(12), Device.dpToPx(14));
		paramsDimmerOff.gravity = Gravity.CENTER;
		lightOff.setLayoutParams(paramsDimmerOff);
		lightOff.setPadding(PADDING, PADDING, PADDING, PADDING);
		lightOff.setBackgroundResource(R.drawable.dimmer_0);
		linearDimmer.addView(lightOff);
		
		
		//
        //Roue de couleurs
        //colorWheel en relative layout contenant view wheel et selector
		colorWheel = new RelativeLayout(context);
		// Touches are caught on the container, so event coordinates are relative to colorWheel,
		// which is what adaptCoordinateForColoWheel expects.
		colorWheel.setOnTouchListener(this);
		addView(colorWheel);
		
		//wheel
		wheel = new ImageView(context);
		// The image fills its container and is centred in it; adjustViewBounds keeps its aspect
		// ratio when it is scaled.
		RelativeLayout.LayoutParams paramsWheel = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		paramsWheel.addRule(RelativeLayout.CENTER_IN_PARENT);
		wheel.setLayoutParams(paramsWheel);
		wheel.setAdjustViewBounds(true);
		wheel.setImageResource(R.drawable.colorwheel);
		colorWheel.addView(wheel);
	
		//Selecteur sur la roue de couleur
	    RelativeLayout.LayoutParams paramsSelector = new RelativeLayout.LayoutParams(Device.dpToPx(38), Device.dpToPx(37));
		// No position rules are set, so the selector starts at the top-left of colorWheel until
		// setX and setY move it.
		selector = new View(context);
		selector.setLayoutParams(paramsSelector);
		selector.setBackgroundResource(R.drawable.color_wheel_selector);
		colorWheel.addView(selector);
		
		//Couleur par reconnaissance vocale, si le terminal en a une
		final VoiceRecognition voiceRecognition = new VoiceRecognition(context);
		// Voice button pinned to the top-right corner of the wheel area.
		RelativeLayout.LayoutParams paramsVoice = new RelativeLayout.LayoutParams(Device.dpToPx(49), Device.dpToPx(33));
		paramsVoice.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramsVoice.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		View voice = new View(context);
		voice.setLayoutParams(paramsVoice);
		voice.setBackgroundResource(R.drawable.button_voice);
		// GONE, rather than INVISIBLE, removes the button from the layout when the device reports
		// no voice recognition.
		voice.setVisibility(voiceRecognition.voiceRecognitionIsDetected() ? VISIBLE : GONE);
		voice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only starts recognition; this handler does not change the colour itself.
				voiceRecognition.startVoiceRecognition();
			}
		});
		colorWheel.addView(voice);
		setTag(TAG);
		
		//
		//Labels RGB et HSV
		linearLabels = new LinearLayout(context);
		// Holds the RGB and HSV label blocks; the orientation code stacks them in landscape or
		// places them side by side in portrait.
		addView(linearLabels);
		
		//
		//Labels RGB
		//
		//LinearLayout 
		linearRGB = new LinearLayout(context);
		// Right gravity aligns the RGB rows to the right edge of their block.
		linearRGB.setGravity(Gravity.RIGHT);
		linearLabels.addView(linearRGB);
		//Rows
		row1 = new LinearLayout(context);
		row1.setOrientation(HORIZONTAL);
		row1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearRGB.addView(row1);
		//Puce Red
		labelPuceRed = new View(context);
		LinearLayout.LayoutParams paramsPuceRed = new LinearLayout.LayoutParams(Device.dpToPx(10), Device.dpToPx(10));
		paramsPuceRed.gravity = Gravity.CENTER;
		labelPuceRed.setLayoutParams(paramsPuceRed);
	    labelPuceRed.setBackgroundResource(R.drawable.puce_red);
		row1.addView(labelPuceRed);
	    //Value Red
		labelValueRed = new TextView(context);
		labelValueRed.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Sizes are in points and use TEXT_SIZE after any reduction for smaller screens.
		labelValueRed.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
		labelValueRed.setTypeface(null, Typeface.BOLD);
		// Half padding on the left separates the value from its dot.
		labelValueRed.setPadding(PADDING/2, 0, PADDING, 0);
		labelValueRed.setGravity(Gravity.RIGHT);
		row1.addView(labelValueRed);
		
		//Rows
		row2 = new LinearLayout(context);
		row2.setOrientation(HORIZONTAL);
		row2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearRGB.addView(row2);
		//Puce Green
		labelPuceGreen = new View(context);
		LinearLayout.LayoutParams paramsPuceGreen = new LinearLayout.LayoutParams(Device.dpToPx(10), Device.dpToPx(10));
		paramsPuceGreen.gravity = Gravity.CENTER;
		labelPuceGreen.setLayoutParams(paramsPuceGreen);
	    labelPuceGreen.setBackgroundResource(R.drawable.puce_green);
		row2.addView(labelPuceGreen);
	    //Value Green
		labelValueGreen = new TextView(context);
		labelValueGreen.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelValueGreen.setPadding(PADDING/2, 0, PADDING, 0);
		labelValueGreen.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
		labelValueGreen.setTypeface(null, Typeface.BOLD);
		labelValueGreen.setGravity(Gravity.RIGHT);
		row2.addView(labelValueGreen);
		
		//Rows
		row3 = new LinearLayout(context);
		row3.setOrientation(HORIZONTAL);
		row3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearRGB.addView(row3);
		//Puce Blue
		labelPuceBlue = new View(context);
		LinearLayout.LayoutParams paramsPuceBlue = new LinearLayout.LayoutParams(Device.dpToPx(10), Device.dpToPx(10));
		paramsPuceBlue.gravity = Gravity.CENTER;
		labelPuceBlue.setLayoutParams(paramsPuceBlue);
	    labelPuceBlue.setBackgroundResource(R.drawable.puce_blue);
		row3.addView(labelPuceBlue);
	    //Value Blue
		labelValueBlue = new TextView(context);
		labelValueBlue.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelValueBlue.setPadding(PADDING/2, 0, PADDING, 0);
		labelValueBlue.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
		labelValueBlue.setTypeface(null, Typeface.BOLD);
		labelValueBlue.setGravity(Gravity.RIGHT);
		row3.addView(labelValueBlue);
		
		//
		//Labels HSV
		//
		//LinearLayout 
		linearHSV = new LinearLayout(context);
		linearHSV.setGravity(Gravity.BOTTOM);
		linearLabels.addView(linearHSV);
		//Rows
		row4 = new LinearLayout(context);
		row4.setOrientation(HORIZONTAL);
		row4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearHSV.addView(row4);
		//Text H
		labelTextH = new TextView(context);
		labelTextH.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelTextH.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
		labelTextH.setGravity(Gravity.RIGHT);
		labelTextH.setText("H : ");
		row4.addView(labelTextH);
		//Value H
		labelValueH = new TextView(context);
		labelValueH.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelValueH.setPadding(0, 0, PADDING, 0);
		labelValueH.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
		labelValueH.setTypeface(null, Typeface.BOLD);
		row4.addView(labelValueH);
		
		//Rows
		row5 = new LinearLayout(context);
		row5.setOrientation(HORIZONTAL);
		row5.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearHSV.addView(row5);
		//Text S
		labelTextS = new TextView(context);
		labelTextS.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelTextS.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
		labelTextS.setGravity(Gravity.RIGHT);
		labelTextS.setText("S : ");
		row5.addView(labelTextS);
		//Value S
		labelValueS = new TextView(context);
		labelValueS.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelValueS.setPadding(0, 0, PADDING, 0);
		labelValueS.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
		labelValueS.setTypeface(null, Typeface.BOLD);
		row5.addView(labelValueS);
		
		//Rows
		row6 = new LinearLayout(context);
		row6.setOrientation(HORIZONTAL);
		row6.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearHSV.addView(row6);
		//Text V
		labelTextV = new TextView(context);
		labelTextV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelTextV.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
		labelTextV.setGravity(Gravity.RIGHT);
		labelTextV.setText("V : ");
		row6.addView(labelTextV);
		//Value V
		labelValueV = new TextView(context);
		labelValueV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelValueV.setPadding(0, 0, PADDING, 0);
		labelValueV.setTextSize(TypedValue.COMPLEX_UNIT_PT, TEXT_SIZE);
		labelValueV.setTypeface(null, Typeface.BOLD);
		row6.addView(labelValueV);
		
		
		//
		//Slider Rouge
		linearRed = new LinearLayout(context);
		// Three units of right padding keep the row off the right edge; the slider goes in before
		// the dot here, and the orientation code reorders them.
		linearRed.setPadding(PADDING, PADDING, PADDING*3, PADDING);
		addView(linearRed);
				
		//Slider Red
		sliderRed = new SliderView(context, sliderType);
		// Each colour slider reports to the same listener, which tells them apart by identity.
		sliderRed.setOnSliderListener(this);
		linearRed.addView(sliderRed);
				
		//Puce Red
		puceRed = new View(context);
		LinearLayout.LayoutParams paramsPuceRed2 = new LinearLayout.LayoutParams(Device.dpToPx(10), Device.dpToPx(10));
		paramsPuceRed2.gravity = Gravity.CENTER;
		puceRed.setLayoutParams(paramsPuceRed2);
		puceRed.setBackgroundResource(R.drawable.puce_red);
		linearRed.addView(puceRed);
		
		//
		//Slider Vert
		linearGreen = new LinearLayout(context);
		linearGreen.setPadding(PADDING, PADDING, PADDING*3, PADDING);
		addView(linearGreen);
				
		//Slider Green
		sliderGreen = new SliderView(context, sliderType);
		sliderGreen.setOnSliderListener(this);
		linearGreen.addView(sliderGreen);
				
		//Puce Green
		puceGreen = new View(context);
		LinearLayout.LayoutParams paramsPuceGreen2 = new LinearLayout.LayoutParams(Device.dpToPx(10), Device.dpToPx(10));
		paramsPuceGreen2.gravity = Gravity.CENTER;
		puceGreen.setLayoutParams(paramsPuceGreen2);
		puceGreen.setBackgroundResource(R.drawable.puce_green);
		linearGreen.addView(puceGreen);

		//
		//Slider Bleu
		linearBlue = new LinearLayout(context);
		linearBlue.setPadding(PADDING, PADDING, PADDING*3, PADDING);
		addView(linearBlue);

		//Slider Blue
		sliderBlue = new SliderView(context, sliderType);
		sliderBlue.setOnSliderListener(this);
		linearBlue.addView(sliderBlue);

		//Puce Blue
		puceBlue = new View(context);
		LinearLayout.LayoutParams paramsPuceBlue2 = new LinearLayout.LayoutParams(Device.dpToPx(10), Device.dpToPx(10));
		paramsPuceBlue2.gravity = Gravity.CENTER;
		puceBlue.setLayoutParams(paramsPuceBlue2);
		puceBlue.setBackgroundResource(R.drawable.puce_blue);
		linearBlue.addView(puceBlue);

        //
        //Layout spécifique en fonction de l'orientation
        // 
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    //vue globale
			setOrientation(HORIZONTAL);
			
			//
			//Dimmer
			//
			linearDimmer.setOrientation(VERTICAL);
			// Landscape lays out the six children left to right in the order they were added:
			// dimmer column, wheel, labels, then the red, green and blue columns.
			LinearLayout.LayoutParams paramsDimmer = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearDimmer.setLayoutParams(paramsDimmer);
			// Removing and re-adding the three children fixes their order, with lightOn at the
			// top, whatever order they had before.
			linearDimmer.removeView(lightOn);
			linearDimmer.removeView(sliderDimmer);
			linearDimmer.removeView(lightOff);
			linearDimmer.addView(lightOn);
			linearDimmer.addView(sliderDimmer);
			linearDimmer.addView(lightOff);
			// Zero height with weight 1 gives the slider all the column height left after the two
			// icons.
			LinearLayout.LayoutParams paramsSliderDimmer = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsSliderDimmer.weight = 1;
			paramsSliderDimmer.gravity = Gravity.CENTER;
			sliderDimmer.setLayoutParams(paramsSliderDimmer);
			sliderDimmer.setOrientation(Orientation.VERTICAL);

			//Color Wheel
			LinearLayout.LayoutParams paramsColorWheel = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			paramsColorWheel.weight = 1;
			colorWheel.setLayoutParams(paramsColorWheel);
			// The taller top padding also shrinks the wheel radius, because the disc, distance and
			// selector maths all subtract getPaddingTop.
			colorWheel.setPadding(PADDING, Device.dpToPx(30), PADDING, Device.dpToPx(30));
			
			//Labels RGB et HSV
			linearLabels.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsRGBandHSV = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearLabels.setLayoutParams(paramsRGBandHSV);
			// RGB goes above HSV in landscape; each block gets weight 1 below, so they split the
			// column height evenly.
			linearLabels.removeView(linearRGB);
			linearLabels.removeView(linearHSV);
			linearLabels.addView(linearRGB);
			linearLabels.addView(linearHSV);
			
			//Labels RGB
			linearRGB.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsRGB = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsRGB.weight = 1;
			linearRGB.setLayoutParams(paramsRGB);
			linearRGB.setPadding(0, PADDING, 0, 0);
			
			//Labels HSV
			linearHSV.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsHSV = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsHSV.weight = 1;
			linearHSV.setLayoutParams(paramsHSV);
			linearHSV.setPadding(0, 0, 0, PADDING);
			
			//Slider Red
			linearRed.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsColorRed = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearRed.setLayoutParams(paramsColorRed);
			linearRed.removeView(sliderRed);
			linearRed.removeView(puceRed);
			linearRed.addView(sliderRed);
			linearRed.addView(puceRed);
			
			// The slider takes the remaining height, and its dot sits under it.
			LinearLayout.LayoutParams paramsSliderRed = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsSliderRed.weight = 1;
			paramsSliderRed.gravity = Gravity.CENTER;
			sliderRed.setLayoutParams(paramsSliderRed);
			sliderRed.setPadding(PADDING, 0, PADDING, PADDING);
			sliderRed.setOrientation(Orientation.VERTICAL);
			
			//Slider Green
			linearGreen.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsColorGreen = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearGreen.setLayoutParams(paramsColorGreen);
			linearGreen.removeView(sliderGreen);
			linearGreen.removeView(puceGreen);
			linearGreen.addView(sliderGreen);
			linearGreen.addView(puceGreen);
			
			LinearLayout.LayoutParams paramsSliderGreen = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsSliderGreen.weight = 1;
			paramsSliderGreen.gravity = Gravity.CENTER;
			sliderGreen.setLayoutParams(paramsSliderGreen);
			sliderGreen.setPadding(PADDING, 0, PADDING, PADDING);
			sliderGreen.setOrientation(Orientation.VERTICAL);
			
			//Slider Blue
			linearBlue.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsColorBlue = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearBlue.setLayoutParams(paramsColorBlue);
			
			// Blue sets its params before it is reordered, unlike red and green; a re-added child
			// keeps the params already set on it, so the result is the same.
			LinearLayout.LayoutParams paramsSliderBlue = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsSliderBlue.weight = 1;
			paramsSliderBlue.gravity = Gravity.CENTER;
			sliderBlue.setLayoutParams(paramsSliderBlue);
			sliderBlue.setPadding(PADDING, 0, PADDING, PADDING);
			sliderBlue.setOrientation(Orientation.VERTICAL);
			
			linearBlue.removeView(sliderBlue);
			linearBlue.removeView(puceBlue);
			linearBlue.addView(sliderBlue);
			linearBlue.addView(puceBlue);
			
        } else {
			//vue globale
			setOrientation(VERTICAL);
			
			//
			//Dimmer
			//
			linearDimmer.setOrientation(HORIZONTAL);
			// Portrait stacks the same six children top to bottom: dimmer row, wheel, labels, then
			// the three slider rows.
			LinearLayout.LayoutParams paramsDimmer = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearDimmer.setLayoutParams(paramsDimmer);
			linearDimmer.removeView(lightOn);
			linearDimmer.removeView(sliderDimmer);
			linearDimmer.removeView(lightOff);
			// The icon order is reversed from landscape, so the full-brightness icon ends up on
			// the right.
			linearDimmer.addView(lightOff);
			linearDimmer.addView(sliderDimmer);
			linearDimmer.addView(lightOn);
			LinearLayout.LayoutParams paramsSliderDimmer = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsSliderDimmer.weight = 1;
			paramsSliderDimmer.gravity = Gravity.CENTER;
			sliderDimmer.setLayoutParams(paramsSliderDimmer);
			sliderDimmer.setOrientation(Orientation.HORIZONTAL);

			//Color Wheel
			LinearLayout.LayoutParams paramsColorWheel = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			paramsColorWheel.weight = 1;
			colorWheel.setLayoutParams(paramsColorWheel);
			colorWheel.setPadding(PADDING, PADDING, PADDING, PADDING);
			
			//Labels RGB et HSV
			linearLabels.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsRGBandHSV = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLabels.setLayoutParams(paramsRGBandHSV);
			linearLabels.removeView(linearRGB);
			linearLabels.removeView(linearHSV);
			// HSV goes on the left and RGB on the right, the reverse of the landscape order.
			linearLabels.addView(linearHSV);
			linearLabels.addView(linearRGB);
			
			//Labels RGB
			linearRGB.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsRGB = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsRGB.weight = 1;
			linearRGB.setLayoutParams(paramsRGB);
			linearRGB.setPadding(PADDING, 0, PADDING, 0);
			
			//Labels HSV
			linearHSV.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsHSV = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsHSV.weight = 1;
			linearHSV.setLayoutParams(paramsHSV);
			linearHSV.setPadding(PADDING, 0, PADDING, 0);
			
			//Slider Red
			linearRed.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsColorRed = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearRed.setLayoutParams(paramsColorRed);
			linearRed.removeView(sliderRed);
			linearRed.removeView(puceRed);
			// The dot is added first, so it sits to the left of its slider.
			linearRed.addView(puceRed);
			linearRed.addView(sliderRed);
			
			LinearLayout.LayoutParams paramsSliderRed = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsSliderRed.weight = 1;
			paramsSliderRed.gravity = Gravity.CENTER;
			sliderRed.setLayoutParams(paramsSliderRed);
			// No right padding on the slider itself; the row's three-unit right padding supplies
			// that margin.
			sliderRed.setPadding(PADDING, PADDING, 0, PADDING);
			sliderRed.setOrientation(Orientation.HORIZONTAL);
			
			//Slider Green
			linearGreen.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsColorGreen = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearGreen.setLayoutParams(paramsColorGreen);
			linearGreen.removeView(sliderGreen);
			linearGreen.removeView(puceGreen);
			linearGreen.addView(puceGreen);
			linearGreen.addView(sliderGreen);
			
			LinearLayout.LayoutParams paramsSliderGreen = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsSliderGreen.weight = 1;
			paramsSliderGreen.gravity = Gravity.CENTER;
			sliderGreen.setLayoutParams(paramsSliderGreen);
			sliderGreen.setPadding(PADDING, PADDING, 0, PADDING);
			sliderGreen.setOrientation(Orientation.HORIZONTAL);
			
			//Slider Blue
			linearBlue.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsColorBlue = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearBlue.setLayoutParams(paramsColorBlue);
			linearBlue.removeView(sliderBlue);
			linearBlue.removeView(puceBlue);
			linearBlue.addView(puceBlue);
			linearBlue.addView(sliderBlue);
			
			LinearLayout.LayoutParams paramsSliderBlue = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsSliderBlue.weight = 1;
			paramsSliderBlue.gravity = Gravity.CENTER;
			sliderBlue.setLayoutParams(paramsSliderBlue);
			sliderBlue.setPadding(PADDING, PADDING, 0, PADDING);
			sliderBlue.setOrientation(Orientation.HORIZONTAL);
	        }
	}

    /**
     * Constructeur.
     * 
     * @param context Le contexte.
     * @param index L'index de la couleur dans le multibeam.
     * @param fixtureGroup
     */
	public ColorWheelScreen(Context context, int index,
			FixtureGroup fixtureGroup) {
		// All views are built by the two-argument constructor first; the stored group is then read
		// by scanChannels when it is given a list.
		this(context, index);
		this.fixtureGroup = fixtureGroup;
	}

    /**
     * Gestion du changement de configuration.
     * 
     * @param newConfig la nouvelle configuration
     */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Repeats the two arrangements from the end of the constructor, chosen from the new
        // configuration instead of the current resources; any change to one copy has to be made to
        // the other, or screens that were rotated and screens that were built fresh will differ.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			//vue globale
			setOrientation(HORIZONTAL);
			
			//
			//Dimmer
			//
			linearDimmer.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsDimmer = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearDimmer.setLayoutParams(paramsDimmer);
			linearDimmer.removeView(lightOn);
			linearDimmer.removeView(sliderDimmer);
			linearDimmer.removeView(lightOff);
			// lightOn first, so the full-brightness icon is at the top of the column.
			linearDimmer.addView(lightOn);
			linearDimmer.addView(sliderDimmer);
			linearDimmer.addView(lightOff);
			LinearLayout.LayoutParams paramsSliderDimmer = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsSliderDimmer.weight = 1;
			paramsSliderDimmer.gravity = Gravity.CENTER;
			sliderDimmer.setLayoutParams(paramsSliderDimmer);
			sliderDimmer.setOrientation(Orientation.VERTICAL);

			//Color Wheel
			LinearLayout.LayoutParams paramsColorWheel = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			paramsColorWheel.weight = 1;
			colorWheel.setLayoutParams(paramsColorWheel);
			// Same landscape padding as the constructor, which also sets the wheel radius used by
			// the touch maths.
			colorWheel.setPadding(PADDING, Device.dpToPx(30), PADDING, Device.dpToPx(30));
			
			//Labels RGB et HSV
			linearLabels.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsRGBandHSV = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearLabels.setLayoutParams(paramsRGBandHSV);
			linearLabels.removeView(linearRGB);
			linearLabels.removeView(linearHSV);
			linearLabels.addView(linearRGB);
			linearLabels.addView(linearHSV);
			
			//Labels RGB
			linearRGB.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsRGB = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsRGB.weight = 1;
			linearRGB.setLayoutParams(paramsRGB);
			linearRGB.setPadding(0, PADDING, 0, 0);
			
			//Labels HSV
			linearHSV.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsHSV = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsHSV.weight = 1;
			linearHSV.setLayoutParams(paramsHSV);
			linearHSV.setPadding(0, 0, 0, PADDING);
			
			//Slider Red
			linearRed.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsColorRed = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearRed.setLayoutParams(paramsColorRed);
			linearRed.removeView(sliderRed);
			linearRed.removeView(puceRed);
			linearRed.addView(sliderRed);
			linearRed.addView(puceRed);
			
			LinearLayout.LayoutParams paramsSliderRed = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsSliderRed.weight = 1;
			paramsSliderRed.gravity = Gravity.CENTER;
			sliderRed.setLayoutParams(paramsSliderRed);
			sliderRed.setPadding(PADDING, 0, PADDING, PADDING);
			sliderRed.setOrientation(Orientation.VERTICAL);
			
			//Slider Green
			linearGreen.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsColorGreen = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearGreen.setLayoutParams(paramsColorGreen);
			linearGreen.removeView(sliderGreen);
			linearGreen.removeView(puceGreen);
			linearGreen.addView(sliderGreen);
			linearGreen.addView(puceGreen);
			
			LinearLayout.LayoutParams paramsSliderGreen = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsSliderGreen.weight = 1;
			paramsSliderGreen.gravity = Gravity.CENTER;
			sliderGreen.setLayoutParams(paramsSliderGreen);
			sliderGreen.setPadding(PADDING, 0, PADDING, PADDING);
			sliderGreen.setOrientation(Orientation.VERTICAL);
			
			//Slider Blue
			linearBlue.setOrientation(VERTICAL);
			LinearLayout.LayoutParams paramsColorBlue = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			linearBlue.setLayoutParams(paramsColorBlue);
			
			LinearLayout.LayoutParams paramsSliderBlue = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
			paramsSliderBlue.weight = 1;
			paramsSliderBlue.gravity = Gravity.CENTER;
			sliderBlue.setLayoutParams(paramsSliderBlue);
			sliderBlue.setPadding(PADDING, 0, PADDING, PADDING);
			sliderBlue.setOrientation(Orientation.VERTICAL);
			
			linearBlue.removeView(sliderBlue);
			linearBlue.removeView(puceBlue);
			linearBlue.addView(sliderBlue);
			linearBlue.addView(puceBlue);
			
        } else {
     		//vue globale
			setOrientation(VERTICAL);
			
			//
			//Dimmer
			//
			linearDimmer.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsDimmer = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearDimmer.setLayoutParams(paramsDimmer);
			linearDimmer.removeView(lightOn);
			linearDimmer.removeView(sliderDimmer);
			linearDimmer.removeView(lightOff);
			linearDimmer.addView(lightOff);
			linearDimmer.addView(sliderDimmer);
			linearDimmer.addView(lightOn);
			LinearLayout.LayoutParams paramsSliderDimmer = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsSliderDimmer.weight = 1;
			paramsSliderDimmer.gravity = Gravity.CENTER;
			sliderDimmer.setLayoutParams(paramsSliderDimmer);
			sliderDimmer.setOrientation(Orientation.HORIZONTAL);

			//Color Wheel
			LinearLayout.LayoutParams paramsColorWheel = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			paramsColorWheel.weight = 1;
			colorWheel.setLayoutParams(paramsColorWheel);
			colorWheel.setPadding(PADDING, PADDING, PADDING, PADDING);
			
			//Labels RGB et HSV
			linearLabels.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsRGBandHSV = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLabels.setLayoutParams(paramsRGBandHSV);
			linearLabels.removeView(linearRGB);
			linearLabels.removeView(linearHSV);
			// HSV left and RGB right, matching the constructor's portrait branch.
			linearLabels.addView(linearHSV);
			linearLabels.addView(linearRGB);
			
			//Labels RGB
			linearRGB.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsRGB = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsRGB.weight = 1;
			linearRGB.setLayoutParams(paramsRGB);
			linearRGB.setPadding(PADDING, 0, PADDING, 0);
			
			//Labels HSV
			linearHSV.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsHSV = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsHSV.weight = 1;
			linearHSV.setLayoutParams(paramsHSV);
			linearHSV.setPadding(PADDING, 0, PADDING, 0);
			
			//Slider Red
			linearRed.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsColorRed = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearRed.setLayoutParams(paramsColorRed);
			linearRed.removeView(sliderRed);
			linearRed.removeView(puceRed);
			linearRed.addView(puceRed);
			linearRed.addView(sliderRed);
			
			LinearLayout.LayoutParams paramsSliderRed = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsSliderRed.weight = 1;
			paramsSliderRed.gravity = Gravity.CENTER;
			sliderRed.setLayoutParams(paramsSliderRed);
			sliderRed.setPadding(PADDING, PADDING, 0, PADDING);
			sliderRed.setOrientation(Orientation.HORIZONTAL);
			
			//Slider Green
			linearGreen.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsColorGreen = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearGreen.setLayoutParams(paramsColorGreen);
			linearGreen.removeView(sliderGreen);
			linearGreen.removeView(puceGreen);
			linearGreen.addView(puceGreen);
			linearGreen.addView(sliderGreen);
			
			LinearLayout.LayoutParams paramsSliderGreen = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsSliderGreen.weight = 1;
			paramsSliderGreen.gravity = Gravity.CENTER;
			sliderGreen.setLayoutParams(paramsSliderGreen);
			sliderGreen.setPadding(PADDING, PADDING, 0, PADDING);
			sliderGreen.setOrientation(Orientation.HORIZONTAL);
			
			//Slider Blue
			linearBlue.setOrientation(HORIZONTAL);
			LinearLayout.LayoutParams paramsColorBlue = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearBlue.setLayoutParams(paramsColorBlue);
			linearBlue.removeView(sliderBlue);
			linearBlue.removeView(puceBlue);
			linearBlue.addView(puceBlue);
			linearBlue.addView(sliderBlue);
			
			LinearLayout.LayoutParams paramsSliderBlue = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			paramsSliderBlue.weight = 1;
			paramsSliderBlue.gravity = Gravity.CENTER;
			sliderBlue.setLayoutParams(paramsSliderBlue);
			sliderBlue.setPadding(PADDING, PADDING, 0, PADDING);
			sliderBlue.setOrientation(Orientation.HORIZONTAL);
        }
	}
	
	//
	// Dessin
	//
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//Fond
		gradientBackground.setBounds(getPaddingLeft(), getPaddingTop(), getWidth()-getPaddingRight(), Device.dpToPx(30));
		// The band ends at a fixed dpToPx(30) from the top of the view, and the panel starts at
		// that same y, so the two fills meet edge to edge with the same horizontal limits as the
		// border.
		gradientBackground.draw(canvas);
		colorBackground.setBounds(getPaddingLeft(), Device.dpToPx(30), getWidth()-getPaddingRight(), getHeight()-getPaddingBottom());
		colorBackground.draw(canvas);
		
		//Bords
		paint.setColor(Color.DKGRAY);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);
		border.set(getPaddingLeft(), getPaddingTop(), getWidth()-getPaddingRight(), getHeight()-getPaddingBottom());
		// Drawn after both fills, so the 2-pixel stroke sits on top of their edges.
		canvas.drawRoundRect(border, radius, radius, paint);
		
		//DessinRoue
		paint.setStyle(Style.FILL);
		// Children are drawn after onDraw, so this disc lies beneath the wheel image and the
		// selector.
		paint.setColor(color);
		// The disc radius: half the smaller wheel dimension less its padding.
		int wheelRadius = Math.min(colorWheel.getHeight()/2-colorWheel.getPaddingTop(), colorWheel.getWidth()/2-colorWheel.getPaddingLeft());
		// getLeft and getTop place the disc in this view's coordinates, centred on colorWheel.
		canvas.drawCircle(colorWheel.getLeft()+colorWheel.getWidth()/2, colorWheel.getTop()+colorWheel.getHeight()/2, wheelRadius , paint);
		
		//Selecteur
		setSelectorPosition(hue, saturation);
	}
	
	//
	// Gestion du touché sur la roue couleurs
	//
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		
		//On allume le dimmer si l'origine est faite depuis la ColorWheel
		if (sliderDimmer.getValue() == 0)
			sliderDimmer.setValue(100);
		
		//Calcul des valeurs HSV en fonction des coordonnées polaires
		Point convertedCoordinate = adaptCoordinateForColoWheel(new Point((int)event.getX(), (int)event.getY()));
		// For (50,0), atan2 gives 0, so hue is 180 degrees; setSelectorPosition negates the cosine
		// to undo that shift, so the selector lands back under the finger.
		hue = angleFromPoint(convertedCoordinate);
		saturation = distance(convertedCoordinate);
		setSelectorPosition(hue, saturation);
		float[] hsv = new float[3];
		hsv[0] = hue;
		hsv[1] = saturation;
		// Brightness comes from the dimmer, which the check above raises from 0 to 100, so a touch
		// never yields black.
		hsv[2] = sliderDimmer.getValue()/100f;
		this.color = Color.HSVToColor(hsv);
		
		// Levels 0..255 become slider percentages, e.g. 255 gives 100 and 51 gives 20.
		sliderRed.setValue(Color.red(color)*100f/255f);
		sliderGreen.setValue(Color.green(color)*100f/255f);
		sliderBlue.setValue(Color.blue(color)*100f/255f);
		
		//RGB value text
		refreshValueLabels();
		
		//MaJ du data
        for (int i = 0; i < locations.size(); i = i + 3) {
		    // locations holds flat red, green and blue triplets of channel numbers, and each
		    // triplet gets the same colour; each number is reduced by one before it indexes the
		    // buffer. scanChannels adds entries three at a time, which keeps i+1 and i+2 in range.
		    ChannelsManager.getInstance().setDataBuffer(locations.get(i) - 1, (short)Color.red(color));
		    ChannelsManager.getInstance().setDataBuffer(locations.get(i+1) - 1, (short)Color.green(color));
		    ChannelsManager.getInstance().setDataBuffer(locations.get(i+2) - 1, (short)Color.blue(color));
			}
		// Called once, after all triplets have been written.
		liveDMXData();
		
		//Invalide partiellement la vue
        postInvalidate(colorWheel.getLeft(), colorWheel.getTop(), colorWheel.getRight(), colorWheel.getBottom());
		// Returning true consumes the down event, so move events keep arriving and dragging
		// updates the colour continuously; every action, including release, runs the whole update.
		return true;
	}
	
	/**
	 * The dimmer keeps hue and saturation and changes only brightness, while any RGB slider
	 * rebuilds hue, saturation and the dimmer from the three levels. Other sliders only trigger
	 * the redraw at the end.
	 */
	@Override
	public void onValueSliderChange(SliderView slider, float value) {
		if (slider.equals(this.sliderDimmer))
		{
			float[] hsv = new float[3];
			hsv[0] = hue;
			hsv[1] = saturation;
			// Example: hue 0, saturation 1 and dimmer 50 give a red at about half level, with
			// green and blue at 0.
			hsv[2] = sliderDimmer.getValue()/100f;
			this.color = Color.HSVToColor(hsv);
			
			sliderRed.setValue(Color.red(color)*100f/255f);
			sliderGreen.setValue(Color.green(color)*100f/255f);
			sliderBlue.setValue(Color.blue(color)*100f/255f);
			
			//RGB value text
			refreshValueLabels();
			
			//MaJ du data
	        for (int i = 0; i < locations.size(); i = i + 3) {
			    ChannelsManager.getInstance().setDataBuffer(locations.get(i) - 1, (short)Color.red(color));
			    ChannelsManager.getInstance().setDataBuffer(locations.get(i+1) - 1, (short)Color.green(color));
			    ChannelsManager.getInstance().setDataBuffer(locations.get(i+2) - 1, (short)Color.blue(color));
		    }
		    liveDMXData();
		}
		else if (slider.equals(sliderRed) || slider.equals(sliderGreen) || slider.equals(sliderBlue))
		{
			// Percentages become levels by truncation, e.g. 50 gives 127.5, cut down to 127.
			this.color = Color.rgb((int)(sliderRed.getValue()*255f/100f), (int)(sliderGreen.getValue()*255f/100f), (int)(sliderBlue.getValue()*255f/100f));
			
			float[] hsv = new float[3];
			// The RGB triple fixes hue, saturation and value; the value then moves the dimmer, so
			// red 255 with green and blue 0 sets the dimmer to 100.
			Color.colorToHSV(this.color, hsv);
			setSelectorPosition(hsv[0], hsv[1]);
			
			sliderDimmer.setValue(hsv[2]*100f);
			// Stored so that later dimmer moves rebuild the colour from this hue and saturation.
			this.hue = hsv[0];
			this.saturation = hsv[1];
			
			//RGB value text
			refreshValueLabels();
			
			//MaJ du data
	        for (int i = 0; i < locations.size(); i = i + 3) {
			    ChannelsManager.getInstance().setDataBuffer(locations.get(i) - 1, (short)Color.red(color));
			    ChannelsManager.getInstance().setDataBuffer(locations.get(i+1) - 1, (short)Color.green(color));
			    ChannelsManager.getInstance().setDataBuffer(locations.get(i+2) - 1, (short)Color.blue(color));
				}
			liveDMXData();
		}
		// Runs for every slider and redraws only the wheel rectangle, so the disc shows the new
		// colour.
		this.postInvalidate(colorWheel.getLeft(), colorWheel.getTop(), colorWheel.getRight(), colorWheel.getBottom());
	}

	/**
	 * Prend la couleur (rouge, vert, bleu en 0..255) comme si elle était réglée par les sliders RGB.
	 * 
	 * @param rgb la couleur
	 */
	public void setColorFromRGB(List<Short> rgb) {
		// Expects at least three entries in 0..255, in red, green, blue order; e.g. 255 sets a
		// slider to 100.
		sliderRed.setValue(rgb.get(0)*100f/255f);
		sliderGreen.setValue(rgb.get(1)*100f/255f);
		sliderBlue.setValue(rgb.get(2)*100f/255f);
		// All three RGB sliders select the same branch, so passing sliderRed runs the RGB path
		// once for all three new values.
		onValueSliderChange(sliderRed, sliderRed.getValue());
	}

	/**
	 * Selecting a slider needs no action here; only value changes are handled.
	 */
	@Override
	public void onSliderSelected(SliderView slider, float value) {
		
	}
	
	/**
	 * Transforme le point en coordonnées adaptées à la roue de couleur.
	 * Met le centre en 0,0 et inverse l'axe Y
	 * @param point
	 */
	private Point adaptCoordinateForColoWheel(Point point)
	{
		Point outputPoint = new Point();
		// Example: with width 400 and height 300, a touch at (100,50) gives (-100,100); y is
		// negated so upward is positive, as atan2 expects.
		outputPoint.x = point.x-colorWheel.getWidth()/2;
		outputPoint.y = -(point.y-colorWheel.getHeight()/2);
		return outputPoint;
	}
	
	/**
	 * Retourne l'angle en degrés à partir d'un point de coordonnées (x,y)
	 * @param point
	 */
	private float angleFromPoint(Point point)
	{
		float y = point.y;
		float x = point.x;
		// The centre has no direction, so it returns hue 0 instead of the 180 that atan2(0,0) plus
		// the shift would give.
		if ((x == 0) && (y == 0))
			return 0;
		
		// atan2 returns -180..180 degrees; adding 180 moves the result into 0..360, so the hue is
		// never negative, e.g. (0,50) gives 90 + 180 = 270.
		float angle = (float) ((Math.atan2(y, x) + Math.PI) * 180 / Math.PI);       // degrés

		return angle;
	}
	
	/**
	 * Retourne la distance en % (f(0..1)) du point par rapport au cercle
	 */
	private float distance(Point point)
	{
		float dist = (float) Math.sqrt(point.x*point.x+point.y*point.y);
		// Distance is normalised by the usable radius: the smaller half-dimension less its
		// padding, minus a margin of dpToPx(22). For example, with a 400x300 wheel, paddings of 30
		// top and 8 left, and a 22 px margin: min(150-30, 200-8) = 120, minus 22 gives 98. A touch
		// 49 px from the centre then gives saturation 0.5.
		dist = dist/(float) (Math.min(colorWheel.getHeight()/2-colorWheel.getPaddingTop(), colorWheel.getWidth()/2-colorWheel.getPaddingLeft())-Device.dpToPx(22));
		// Touches outside the usable radius, including those in the corners of the container, are
		// capped at 1.
		if (dist > 1) {
		    dist = 1;
		    }
		return dist;
	}
	
	/**
	 * Positionne le selecteur en fonction des valeurs de HSV 
	 * @param hue
	 * @param saturation
	 */
	private void setSelectorPosition(float hue, float saturation)
	{
		// Uses the same radius and the same 22 dp margin as distance, so a saturation from
		// distance maps back to the same distance from the centre.
		int wheelRadius = Math.min(colorWheel.getHeight()/2-colorWheel.getPaddingTop(), colorWheel.getWidth()/2-colorWheel.getPaddingLeft());
		double dist = saturation*(wheelRadius-Device.dpToPx(22));
		double angle = hue*Math.PI/180;
		// The cosine is negated and the sine kept positive because hue carries the +180 offset and
		// screen y grows downward; together these undo both, e.g. hue 180 with saturation 1 puts
		// the marker right of centre at the full usable radius.
		int x = (int) -(dist*Math.cos(angle));
		int y = (int) (saturation*(wheelRadius-Device.dpToPx(22))*Math.sin(angle));
		// setX and setY take the marker's top-left corner, so half its size is subtracted; onDraw
		// calls this again after layout, when the sizes are known.
		selector.setX(x-selector.getWidth()/2+colorWheel.getWidth()/2);
		selector.setY(y-selector.getHeight()/2+colorWheel.getHeight()/2);
	}

	/**
	 * Renvoie le nombre de multibeam scanné.
	 */
	@Override
	public int scanChannels(Object object)
	{

		//Appel du scan classic
		super.scanChannels(object);
		
		//
		//Identification du type de sélection
		//
		int numberScanned = 1;
		// A single fixture with synchronisation on and at least one cell adds a triplet per cell
		// and returns 1; otherwise only the cell at index is added and the cell count is returned;
		// a fixture with no cells adds nothing and returns 0.
		if (object instanceof Fixture) {																				//fixture simple
			//Synchro des couleurs sur le groupe
			if (syncroMultibeam && ((Fixture)object).getLibrary().getRGBArray().size() > 0) {
                List<RGBLocation> array = ((Fixture)object).getLibrary().getRGBArray();
                for (int i = 0; i < array.size(); i++) {
					// Each channel number is the cell's location plus the fixture's channels
					// location, e.g. a red location of 1 on a fixture at 10 gives 11.
					locations.add(array.get(i).getRedLocation()+((Fixture)object).getChannelsLocation());
					locations.add(array.get(i).getGreenLocation()+((Fixture)object).getChannelsLocation());
					locations.add(array.get(i).getBlueLocation()+((Fixture)object).getChannelsLocation());
				}
			}
			else {
				if (((Fixture)object).getLibrary().getRGBArray().size() > 0) {
					try {
						// Set before the lookup; if index is outside the cell list, get throws
						// before any entry is added, and the method returns 0 without refreshing.
						numberScanned = ((Fixture)object).getLibrary().getRGBArray().size();
						locations.add(((Fixture)object).getLibrary().getRGBArray().get(index).getRedLocation()+((Fixture)object).getChannelsLocation());
						locations.add(((Fixture)object).getLibrary().getRGBArray().get(index).getGreenLocation()+((Fixture)object).getChannelsLocation());
						locations.add(((Fixture)object).getLibrary().getRGBArray().get(index).getBlueLocation()+((Fixture)object).getChannelsLocation());
					} catch (Exception e) {
						return 0;
					}
				}
				else numberScanned = 0;
			}
		}
		else if (object instanceof FixtureGroup) {																		//multibeam
			// For a group the count starts at 0, and only fixtures with at least one cell change
			// it.
			numberScanned = 0;
            for (int i = 0; i < ((FixtureGroup)object).getFixtures().size(); i++) {
                Fixture fixture = ((FixtureGroup)object).getFixtures().get(i);
                List<RGBLocation> array = fixture.getLibrary().getRGBArray();
				
				//Sans synchro on va à la couleur [index] de tous les multibeam
				if (!syncroMultibeam && array.size() > 0) {
					// Each fixture with cells overwrites the count, so the cell count of the last
					// such fixture is returned; e.g. two fixtures of four cells with index 1 add
					// two triplets and return 4.
					numberScanned = fixture.getLibrary().getRGBArray().size();
					// A fixture with fewer cells than index has no cell to drive.
					if (index >= array.size()) continue;
					RGBLocation location = array.get(index);
					
					locations.add(location.getRedLocation()+fixture.getChannelsLocation());
					locations.add(location.getGreenLocation()+fixture.getChannelsLocation());
					locations.add(location.getBlueLocation()+fixture.getChannelsLocation());
				}
				//Synchro des couleurs sur le groupe : on ajoute toutes les couleurs
				else if (array.size() > 0) {
					for (int j = 0; j < fixture.getLibrary().getRGBArray().size(); j++) {
					    RGBLocation location = array.get(j);
					    locations.add(location.getRedLocation()+fixture.getChannelsLocation());
				        locations.add(location.getGreenLocation()+fixture.getChannelsLocation());
				        locations.add(location.getBlueLocation()+fixture.getChannelsLocation());
					    }
					// With synchronisation every cell of every fixture is added, and the result is
					// 1 once any fixture has cells.
					numberScanned = 1;
					}
			    }
		}
		else if (object instanceof ArrayList) {																			//liste de groupes multibeam
		
			//
			//Enregistrement dans la variable locations de tous les RGB attenants aux différents RGBW
			//
			if (fixtureGroup == null) {
				// With no stored group the list is read as groups: the result is the number of
				// groups, and every cell of every fixture is added. The local fixtureGroup inside
				// the loop shadows the field.
				numberScanned = 0;
                for (int i = 0; i < ((ArrayList<FixtureGroup>)object).size(); i++) {
                    FixtureGroup fixtureGroup = ((ArrayList<FixtureGroup>)object).get(i);
					numberScanned++;
                    for (int j = 0; j < fixtureGroup.getFixtures().size(); j++) {
                        Fixture fixture = fixtureGroup.getFixtures().get(j);
                        for (int k = 0; k < fixture.getLibrary().getRGBArray().size(); k++) {
                            RGBLocation location = fixture.getLibrary().getRGBArray().get(k);
                            locations.add(location.getRedLocation()+fixture.getChannelsLocation());						//pos (la 1ère est en 0 pour nous) + manufact pos en base 1 + référence dans le tableau mannu
                            locations.add(location.getGreenLocation()+fixture.getChannelsLocation());
                            locations.add(location.getBlueLocation()+fixture.getChannelsLocation());
                            }
                        }
                    }
		    }
            else {
                for (int j = 0; j < fixtureGroup.getFixtures().size(); j++) {
                    Fixture fixture = fixtureGroup.getFixtures().get(j);
                    for (int k = 0; k < fixture.getLibrary().getRGBArray().size(); k++) {
                        RGBLocation location = fixture.getLibrary().getRGBArray().get(k);
                        locations.add(location.getRedLocation()+fixture.getChannelsLocation());  						//pos (la 1ère est en 0 pour nous) + manufact pos en base 1 + référence dans le tableau mannu
                        locations.add(location.getGreenLocation()+fixture.getChannelsLocation());
                        locations.add(location.getBlueLocation()+fixture.getChannelsLocation());
                        }
                    }
                // With a stored group the list contents are not read; that group's cells are
                // added, and 0 is returned while the display is still refreshed if any cell was
                // found.
                numberScanned = 0;
                }
		    }
		else numberScanned = 0;
		
		//Si aucun objet n'a été scanné on s'en va
		if (locations.size() == 0)
			return 0;
		
		//rafraichissement de l'affichage
		refreshDisplay();
		// Reached only when at least one triplet was collected, which refreshDisplay needs because
		// it reads entries 0 to 2.
		liveDMXData();
		return numberScanned;
			
	}

    /**
     * Mise à jour des labels d'information de valeur.
     * 
     */
	private void refreshValueLabels() {
		// RGB labels come from color and HSV labels from hue, saturation and the dimmer, so
		// callers update those before calling this.
		labelValueRed.setText(RGBDecimalFormat.format(Color.red(color)));
		labelValueGreen.setText(RGBDecimalFormat.format(Color.green(color)));
		labelValueBlue.setText(RGBDecimalFormat.format(Color.blue(color)));
		
		// Hue is scaled to 0..1 like the others, e.g. 270 degrees shows 0.75.
		labelValueH.setText(HSVDecimalFormat.format(hue/360d));
		labelValueS.setText(HSVDecimalFormat.format(saturation));
		labelValueV.setText(HSVDecimalFormat.format(sliderDimmer.getValue()/100f));
		
	}

	/**
	 * Sets every control from the levels already in the buffer for the first triplet only; other
	 * triplets are not read. It needs locations to hold at least three entries.
	 */
	@Override
	public void refreshDisplay() {
		//On affiche la couleur du premier emplacement
		
		float[] hsv = new float[3];
		// Each buffer value goes straight into Color.rgb, which expects 0..255 per channel.
		color = Color.rgb(ChannelsManager.getInstance().getDataBuffer(locations.get(0) - 1), ChannelsManager.getInstance().getDataBuffer(locations.get(1) - 1), ChannelsManager.getInstance().getDataBuffer(locations.get(2) - 1));
		
		Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);
		setSelectorPosition(hsv[0], hsv[1]);
		if (sliderDimmer != null)
		{
			sliderRed.setValue(Color.red(color)*100f/255f);
			sliderGreen.setValue(Color.green(color)*100f/255f);
			sliderBlue.setValue(Color.blue(color)*100f/255f);
			
			// The HSV value drives the dimmer, e.g. levels (128,0,0) give about 50.
			sliderDimmer.setValue(hsv[2]*100f);
		}
		// Stored so that later dimmer moves in onValueSliderChange start from the colour just
		// read.
		hue = hsv[0];
		saturation = hsv[1];
		refreshValueLabels();
		
	}
	
}
