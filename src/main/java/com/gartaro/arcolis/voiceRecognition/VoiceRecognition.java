/*
 * Wraps Android speech recognition and turns a spoken color name into red, green and blue values.
 * voiceRecognitionIsDetected asks the package manager whether any installed activity answers the
 * speech-recognition action. startVoiceRecognition launches that action from the stored context,
 * so the answer returns to the activity's result callback under VOICE_RECOGNITION_REQUEST_CODE.
 * getShortOfMatches takes a list of candidate strings, the shape the recognizer returns, and
 * compares them in order against the app's color-name string resources. The single context field
 * is shared by all three methods: it supplies the package manager, the activity that starts the
 * recognizer and the resources whose texts the candidates are matched against.
 */
package com.gartaro.arcolis.voiceRecognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.gartaro.arcolis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allow us to interact with the Android voice recognition device
 */
public class VoiceRecognition {

    /**
     * Request code passed to startActivityForResult. The recognizer's answer reaches the launching
     * activity's onActivityResult with this same value, so the handler there must compare against
     * this constant to tell this result from others. It should stay distinct from any other
     * request code that activity uses.
     */
    public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
    /**
     * Set once in the constructor and read by every method. Any Context serves for the
     * package-manager query and the resource lookups, but startVoiceRecognition casts it to
     * Activity, so an application or service context fails there with a ClassCastException.
     */
    private Context context;

    /**
     * Constructor of VoiceRecognition
     * @param context Necesary to start the android voice recognition
     */
    public VoiceRecognition(Context context) {
        // Keeps the given reference without checking it, so a null context only shows up later as
        // a NullPointerException in the first method that uses it.
        this.context = context;
    }

    /**
     * Verify if the device have voice recognition services
     * @return True if contain.
     */
    public boolean voiceRecognitionIsDetected(){
        // Only queries what is installed, through the stored context; nothing is launched here.
        PackageManager pm = context.getPackageManager();

        // Filter to only show results that can handle RECOGNIZE_SPEECH
        Intent i = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        // A flags value of 0 asks for every activity whose intent filter accepts this action, with
        // no extra filtering. The action string is the same one startVoiceRecognition sends, so a
        // non-empty answer means that launch has somewhere to go.
        List<ResolveInfo> activities = pm.queryIntentActivities(i, 0);

        // One matching activity is enough to return true. Calling startVoiceRecognition while this
        // is false makes startActivityForResult throw ActivityNotFoundException, so this check
        // belongs before the launch.
        return (activities.size() != 0);
    }

    /**
     * Start the voice recognition
     */
    public void startVoiceRecognition(){
        //construct the intent
        Intent i = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        // The free_form language model asks the recognizer for unconstrained dictation rather than
        // search-style phrases. The results come back as plain strings, which getShortOfMatches
        // compares whole.
        i.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        // The recognizer shows this prompt text while it listens. The launch below casts the
        // stored context to Activity so that the result is delivered to that activity; a
        // non-Activity context throws ClassCastException before anything starts.
        i.putExtra("android.speech.extra.PROMPT", "Speech recognition");
        //start intent with the return code
        ((Activity) context).startActivityForResult(i, VOICE_RECOGNITION_REQUEST_CODE);
    }

    /**
     * Translate a color matches into rgb short
     * @param matches The color names given
     * @return The rgb color list given a color name
     */
    public ArrayList<Short> getShortOfMatches(ArrayList<String> matches){
        // One-based position of the candidate under test. Because it is incremented before the
        // checks, each lookup reads index count - 1. For a list of three strings it takes the
        // values 1, 2 and 3 in turn, and the loop stops once it equals 3 after the last pass.
        int count = 0;
        // Stays null only when the loop body never runs, that is for an empty list, and that null
        // is then returned as is.
        ArrayList<Short> rgbMatch = null;
        // Walks the candidates in list order and stops at the first one that equals a color
        // string, so an earlier candidate always wins over a later one. Example: for ["hello", X,
        // Y] where X equals the RED text ignoring case, the first pass matches nothing, the second
        // adds 255, 0, 0 and breaks, and Y is never examined. A null list throws
        // NullPointerException on size().
        while (count < matches.size()){
            // A new empty list is made on every pass, which discards the previous pass's list.
            // Only a matching pass adds to it, and that pass then leaves the loop, so the returned
            // list is either empty, when no candidate matched, or holds exactly three values.
            rgbMatch = new ArrayList<Short>();
            // Incrementing here, before any check, is what advances the loop. Every branch either
            // breaks or falls through to the next pass, and no other line changes count.
            count++;
            // Each check fetches the color name from the app's string resources, so the accepted
            // words are whatever those resources resolve to for the current configuration, not
            // fixed text. equalsIgnoreCase compares the whole candidate, so extra words or spaces
            // around a color name prevent a match, while letter case does not. A null element
            // throws NullPointerException here.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.WHITE))) {
                // Values are added as red, then green, then blue. Every branch keeps to 0 to 255,
                // which fits easily in a signed short, whose maximum is 32767.
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 255));
                // This break sits inside the if but leaves the enclosing while loop, ending the
                // search with the three values just added. Every branch below ends the same way.
                break;
            }
            // A check is reached only when all earlier ones failed for this candidate. If one
            // candidate's text equalled two resource strings, the branch nearer the top would
            // decide the triple.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SNOW))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 250));
                rgbMatch.add(((short) 250));
                // Each branch needs its own break. Without it, the remaining checks would also run
                // for this candidate, and the next pass, if there is one, would replace the list
                // with a new empty one, losing the match.
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.HONEYDEW))) {
                rgbMatch.add(((short) 240));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 240));
                break;
            }
            // Example: a candidate equal to the MINTCREAM text, even written in upper case, fails
            // the WHITE, SNOW and HONEYDEW checks above and stops here with 245, 255, 250.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MINTCREAM))) {
                rgbMatch.add(((short) 245));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 250));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.AZURE))) {
                rgbMatch.add(((short) 240));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 255));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.ALICEBLUE))) {
                rgbMatch.add(((short) 240));
                rgbMatch.add(((short) 248));
                rgbMatch.add(((short) 255));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.GHOSTWHITE))) {
                rgbMatch.add(((short) 248));
                rgbMatch.add(((short) 248));
                rgbMatch.add(((short) 255));
                break;
            }
            // A candidate that matches nothing runs every check in turn, and each check makes a
            // fresh getResources().getString call. The number of lookups therefore grows with the
            // number of candidates times the number of branches.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.WHITESMOKE))) {
                rgbMatch.add(((short) 245));
                rgbMatch.add(((short) 245));
                rgbMatch.add(((short) 245));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SEASHELL))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 245));
                rgbMatch.add(((short) 238));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.BEIGE))) {
                rgbMatch.add(((short) 245));
                rgbMatch.add(((short) 245));
                rgbMatch.add(((short) 220));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.OLDLACE))) {
                rgbMatch.add(((short) 253));
                rgbMatch.add(((short) 245));
                rgbMatch.add(((short) 230));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.FLORALWHITE))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 250));
                rgbMatch.add(((short) 240));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.IVORY))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 240));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.ANTIQUELWHITE))) {
                rgbMatch.add(((short) 250));
                rgbMatch.add(((short) 235));
                rgbMatch.add(((short) 215));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LINEN))) {
                rgbMatch.add(((short) 250));
                rgbMatch.add(((short) 240));
                rgbMatch.add(((short) 230));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LAVENDERBLUSH))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 240));
                rgbMatch.add(((short) 245));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MISTYROSE))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 228));
                rgbMatch.add(((short) 225));
                break;
            }
            // All the gray entries use three equal channels, which keeps the result neutral. Here
            // the level is 190; SILVER below gives 192, LIGHTGRAY 211 and DIMGRAY 105.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.GRAY))) {
                rgbMatch.add(((short) 190));
                rgbMatch.add(((short) 190));
                rgbMatch.add(((short) 190));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.GAINSBORO))) {
                rgbMatch.add(((short) 220));
                rgbMatch.add(((short) 220));
                rgbMatch.add(((short) 220));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTGRAY))) {
                rgbMatch.add(((short) 211));
                rgbMatch.add(((short) 211));
                rgbMatch.add(((short) 211));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SILVER))) {
                rgbMatch.add(((short) 192));
                rgbMatch.add(((short) 192));
                rgbMatch.add(((short) 192));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKGRAY))) {
                rgbMatch.add(((short) 169));
                rgbMatch.add(((short) 169));
                rgbMatch.add(((short) 169));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DIMGRAY))) {
                rgbMatch.add(((short) 105));
                rgbMatch.add(((short) 105));
                rgbMatch.add(((short) 105));
                break;
            }
            // Unlike the neutral grays above, the channels here differ: 119, 136 and 153 rise in
            // steps of 17, and SLATEGRAY next rises in steps of 16, from 112 through 128 to 144.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTSLATEGRAY))) {
                rgbMatch.add(((short) 119));
                rgbMatch.add(((short) 136));
                rgbMatch.add(((short) 153));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SLATEGRAY))) {
                rgbMatch.add(((short) 112));
                rgbMatch.add(((short) 128));
                rgbMatch.add(((short) 144));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKSLATEGRAY))) {
                rgbMatch.add(((short) 47));
                rgbMatch.add(((short) 79));
                rgbMatch.add(((short) 79));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.BLACK))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 0));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.RED))) {
                rgbMatch.add(((short) 255));
                // 000 is an octal literal in Java, and its value is still 0, so this triple is
                // 255, 0, 0. The same spelling in later branches also means 0.
                rgbMatch.add(((short) 000));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTSALMON))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 160));
                rgbMatch.add(((short) 122));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SALMON))) {
                rgbMatch.add(((short) 250));
                rgbMatch.add(((short) 128));
                rgbMatch.add(((short) 114));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKSALMON))) {
                rgbMatch.add(((short) 233));
                rgbMatch.add(((short) 150));
                rgbMatch.add(((short) 122));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTCORAL))) {
                rgbMatch.add(((short) 240));
                rgbMatch.add(((short) 128));
                rgbMatch.add(((short) 128));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.INDIANRED))) {
                rgbMatch.add(((short) 205));
                rgbMatch.add(((short) 92));
                rgbMatch.add(((short) 92));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.CRIMSON))) {
                rgbMatch.add(((short) 220));
                rgbMatch.add(((short) 20));
                rgbMatch.add(((short) 60));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.FIREBRICK))) {
                rgbMatch.add(((short) 178));
                rgbMatch.add(((short) 34));
                rgbMatch.add(((short) 34));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKRED))) {
                rgbMatch.add(((short) 139));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 0));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PINK))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 192));
                rgbMatch.add(((short) 203));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTPINK))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 182));
                rgbMatch.add(((short) 193));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.HOTPINK))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 105));
                rgbMatch.add(((short) 180));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DEEPPINK))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 20));
                rgbMatch.add(((short) 147));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PALEVIOLETRED))) {
                rgbMatch.add(((short) 219));
                rgbMatch.add(((short) 112));
                rgbMatch.add(((short) 147));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MEDIUMVIOLETRED))) {
                rgbMatch.add(((short) 199));
                rgbMatch.add(((short) 21));
                rgbMatch.add(((short) 133));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.ORANGE))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 165));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKORANGE))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 140));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.CORAL))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 127));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.TOMATO))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 99));
                rgbMatch.add(((short) 71));
                break;
            }
            // Compared with DARKORANGE's 255, 140, 0 above, only the green value differs, 69 here,
            // so the two names give distinct triples.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.ORANGERED))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 69));
                rgbMatch.add(((short) 000));
                break;
            }
            // Full red and green with no blue, giving 255, 255, 0.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.YELLOW))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTYELLOW))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 224));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LEMONCHIFFON))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 250));
                rgbMatch.add(((short) 205));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTGOLDENRODYELLOW))) {
                rgbMatch.add(((short) 250));
                rgbMatch.add(((short) 250));
                rgbMatch.add(((short) 210));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PAPAYAWHIP))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 239));
                rgbMatch.add(((short) 213));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MOCCASIN))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 228));
                rgbMatch.add(((short) 181));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PEACHPUFF))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 218));
                rgbMatch.add(((short) 185));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PALEGOLDENROD))) {
                rgbMatch.add(((short) 238));
                rgbMatch.add(((short) 232));
                rgbMatch.add(((short) 170));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.KHAKI))) {
                rgbMatch.add(((short) 240));
                rgbMatch.add(((short) 230));
                rgbMatch.add(((short) 140));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKKHAKI))) {
                rgbMatch.add(((short) 189));
                rgbMatch.add(((short) 183));
                rgbMatch.add(((short) 107));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.GOLD))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 215));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.BROWN))) {
                rgbMatch.add(((short) 166));
                rgbMatch.add(((short) 42));
                rgbMatch.add(((short) 42));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.CORNSILK))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 248));
                rgbMatch.add(((short) 220));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.BLANCHEDALMOND))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 235));
                rgbMatch.add(((short) 205));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.BISQUE))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 228));
                rgbMatch.add(((short) 196));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.NAVAJOWHITE))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 222));
                rgbMatch.add(((short) 173));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.WHEAT))) {
                rgbMatch.add(((short) 245));
                rgbMatch.add(((short) 222));
                rgbMatch.add(((short) 179));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.BURLYWOOD))) {
                rgbMatch.add(((short) 222));
                rgbMatch.add(((short) 184));
                rgbMatch.add(((short) 135));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.TAN))) {
                rgbMatch.add(((short) 219));
                rgbMatch.add(((short) 147));
                rgbMatch.add(((short) 112));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.ROSYBROWN))) {
                rgbMatch.add(((short) 188));
                rgbMatch.add(((short) 143));
                rgbMatch.add(((short) 143));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SANDYBROWN))) {
                rgbMatch.add(((short) 244));
                rgbMatch.add(((short) 164));
                rgbMatch.add(((short) 96));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.GOLDENROD))) {
                rgbMatch.add(((short) 219));
                rgbMatch.add(((short) 219));
                rgbMatch.add(((short) 112));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKGOLDENROD))) {
                rgbMatch.add(((short) 184));
                rgbMatch.add(((short) 134));
                rgbMatch.add(((short) 11));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PERU))) {
                rgbMatch.add(((short) 205));
                rgbMatch.add(((short) 133));
                rgbMatch.add(((short) 63));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.CHOCOLATE))) {
                rgbMatch.add(((short) 210));
                rgbMatch.add(((short) 105));
                rgbMatch.add(((short) 30));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SADDLEBROWN))) {
                rgbMatch.add(((short) 139));
                rgbMatch.add(((short) 69));
                rgbMatch.add(((short) 19));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SIENNA))) {
                rgbMatch.add(((short) 142));
                rgbMatch.add(((short) 107));
                rgbMatch.add(((short) 35));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MAROON))) {
                rgbMatch.add(((short) 128));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 0));
                break;
            }
            // GREEN and LIME further down both give 0, 255, 0, so a candidate that equals either
            // text yields the same triple. GREEN is tested first, so it is the branch that runs
            // when both resource texts equal the candidate.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.GREEN))) {
                rgbMatch.add(((short) 000));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PALEGREEN))) {
                rgbMatch.add(((short) 152));
                rgbMatch.add(((short) 251));
                rgbMatch.add(((short) 152));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTGREEN))) {
                rgbMatch.add(((short) 144));
                rgbMatch.add(((short) 238));
                rgbMatch.add(((short) 144));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.YELLOWGREEN))) {
                rgbMatch.add(((short) 154));
                rgbMatch.add(((short) 205));
                rgbMatch.add(((short) 50));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.GREENYELLOW))) {
                rgbMatch.add(((short) 173));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 47));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.CHARTREUSE))) {
                rgbMatch.add(((short) 127));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LAWNGREEN))) {
                rgbMatch.add(((short) 124));
                rgbMatch.add(((short) 252));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIME))) {
                rgbMatch.add(((short) 000));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 000));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIMEGREEN))) {
                rgbMatch.add(((short) 50));
                rgbMatch.add(((short) 205));
                rgbMatch.add(((short) 50));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MEDIUMSPRINGGREEN))) {
                rgbMatch.add(((short) 000));
                rgbMatch.add(((short) 250));
                rgbMatch.add(((short) 154));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SPRINGGREEN))) {
                rgbMatch.add(((short) 000));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 127));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MEDIUMAQUAMARINE))) {
                rgbMatch.add(((short) 102));
                rgbMatch.add(((short) 205));
                rgbMatch.add(((short) 170));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.AQUAMARINE))) {
                rgbMatch.add(((short) 112));
                rgbMatch.add(((short) 219));
                rgbMatch.add(((short) 147));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTSEAGREEN))) {
                rgbMatch.add(((short) 32));
                rgbMatch.add(((short) 178));
                rgbMatch.add(((short) 170));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MEDIUMSEAGREEN))) {
                rgbMatch.add(((short) 60));
                rgbMatch.add(((short) 179));
                rgbMatch.add(((short) 113));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SEAGREEN))) {
                rgbMatch.add(((short) 46));
                rgbMatch.add(((short) 139));
                rgbMatch.add(((short) 87));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKSEAGREEN))) {
                rgbMatch.add(((short) 143));
                rgbMatch.add(((short) 188));
                rgbMatch.add(((short) 143));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.FORESTGREEN))) {
                rgbMatch.add(((short) 34));
                rgbMatch.add(((short) 139));
                rgbMatch.add(((short) 34));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKGREEN))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 100));
                rgbMatch.add(((short) 0));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.OLIVEDRAB))) {
                rgbMatch.add(((short) 107));
                rgbMatch.add(((short) 142));
                rgbMatch.add(((short) 35));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.OLIVE))) {
                rgbMatch.add(((short) 128));
                rgbMatch.add(((short) 128));
                rgbMatch.add(((short) 0));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKOLIVEGREEN))) {
                rgbMatch.add(((short) 85));
                rgbMatch.add(((short) 107));
                rgbMatch.add(((short) 47));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.TEAL))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 128));
                rgbMatch.add(((short) 128));
                break;
            }
            // Only the third value, blue, is at 255, the counterpart of the RED triple 255, 0, 0.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.BLUE))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 255));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTBLUE))) {
                rgbMatch.add(((short) 173));
                rgbMatch.add(((short) 216));
                rgbMatch.add(((short) 230));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.POWDERBLUE))) {
                rgbMatch.add(((short) 176));
                rgbMatch.add(((short) 224));
                rgbMatch.add(((short) 230));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PALETURQUOISE))) {
                rgbMatch.add(((short) 175));
                rgbMatch.add(((short) 238));
                rgbMatch.add(((short) 238));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.TURQUOISE))) {
                rgbMatch.add(((short) 173));
                rgbMatch.add(((short) 234));
                rgbMatch.add(((short) 234));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MEDIUMTURQUOISE))) {
                rgbMatch.add(((short) 72));
                rgbMatch.add(((short) 209));
                rgbMatch.add(((short) 204));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKTURQUOISE))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 206));
                rgbMatch.add(((short) 209));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTCYAN))) {
                rgbMatch.add(((short) 224));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 255));
                break;
            }
            // CYAN and the next branch, AQUA, produce the same triple 0, 255, 255, so either
            // resource text leads to the same result.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.CYAN)) ){
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 255));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.AQUA))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 255));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKCYAN))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 139));
                rgbMatch.add(((short) 139));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.CADETBLUE))) {
                rgbMatch.add(((short) 95));
                rgbMatch.add(((short) 158));
                rgbMatch.add(((short) 160));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTSTEELBLUE))) {
                rgbMatch.add(((short) 176));
                rgbMatch.add(((short) 196));
                rgbMatch.add(((short) 222));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.STEELBLUE))) {
                rgbMatch.add(((short) 70));
                rgbMatch.add(((short) 130));
                rgbMatch.add(((short) 180));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LIGHTSKYBLUE))) {
                rgbMatch.add(((short) 135));
                rgbMatch.add(((short) 206));
                rgbMatch.add(((short) 250));
                break;
            }
            // Differs from LIGHTSKYBLUE above only in its blue value, 235 against 250.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SKYBLUE))) {
                rgbMatch.add(((short) 135));
                rgbMatch.add(((short) 206));
                rgbMatch.add(((short) 235));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DEEPSKYBLUE))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 191));
                rgbMatch.add(((short) 255));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DODGERBLUE))) {
                rgbMatch.add(((short) 30));
                rgbMatch.add(((short) 144));
                rgbMatch.add(((short) 255));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.CORNFLOURBLUE))) {
                rgbMatch.add(((short) 101));
                rgbMatch.add(((short) 156));
                rgbMatch.add(((short) 239));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.ROYALBLUE))) {
                rgbMatch.add(((short) 65));
                rgbMatch.add(((short) 105));
                rgbMatch.add(((short) 225));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MEDIUMBLUE))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 205));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKBLUE))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 51));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.NAVY))) {
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 128));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MIDNIGHTBLUE))) {
                rgbMatch.add(((short) 25));
                rgbMatch.add(((short) 25));
                rgbMatch.add(((short) 112));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PURPLE))) {
                rgbMatch.add(((short) 160));
                rgbMatch.add(((short) 32));
                rgbMatch.add(((short) 240));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.LAVENDER))) {
                rgbMatch.add(((short) 230));
                rgbMatch.add(((short) 230));
                rgbMatch.add(((short) 250));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.THISTLE))) {
                rgbMatch.add(((short) 216));
                rgbMatch.add(((short) 191));
                rgbMatch.add(((short) 216));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.PLUM))) {
                rgbMatch.add(((short) 234));
                rgbMatch.add(((short) 173));
                rgbMatch.add(((short) 234));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.VIOLET))) {
                rgbMatch.add(((short) 79));
                rgbMatch.add(((short) 47));
                rgbMatch.add(((short) 79));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.ORCHID))) {
                rgbMatch.add(((short) 219));
                rgbMatch.add(((short) 112));
                rgbMatch.add(((short) 219));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.FUCHSIA))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 255));
                break;
            }
            // Gives the same 255, 0, 255 as FUCHSIA just above, so which of the two texts matched
            // cannot be told from the result.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MAGENTA))) {
                rgbMatch.add(((short) 255));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 255));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MEDIUMORCHID))) {
                rgbMatch.add(((short) 186));
                rgbMatch.add(((short) 85));
                rgbMatch.add(((short) 211));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MEDIUMPURPLE))) {
                rgbMatch.add(((short) 147));
                rgbMatch.add(((short) 112));
                rgbMatch.add(((short) 219));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.AMETHYST))) {
                rgbMatch.add(((short) 157));
                rgbMatch.add(((short) 107));
                rgbMatch.add(((short) 132));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.BLUEVIOLET))) {
                rgbMatch.add(((short) 138));
                rgbMatch.add(((short) 43));
                rgbMatch.add(((short) 226));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKVIOLET))) {
                rgbMatch.add(((short) 148));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 211));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKORCHID))) {
                rgbMatch.add(((short) 153));
                rgbMatch.add(((short) 50));
                rgbMatch.add(((short) 204));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKMAGENTA))) {
                rgbMatch.add(((short) 139));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 139));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.SLATEBLUE))) {
                rgbMatch.add(((short) 106));
                rgbMatch.add(((short) 90));
                rgbMatch.add(((short) 205));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.DARKSLATEBLUE))) {
                rgbMatch.add(((short) 72));
                rgbMatch.add(((short) 61));
                rgbMatch.add(((short) 139));
                break;
            }
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.MEDIUMSLATEBLUE))) {
                rgbMatch.add(((short) 123));
                rgbMatch.add(((short) 104));
                rgbMatch.add(((short) 238));
                break;
            }
            // Last check. A candidate that fails it leaves rgbMatch empty, and the while loop
            // moves on to the next candidate, or ends if none is left. A new color needs its own
            // string resource and a branch of the same shape: compare, add three values, break.
            if(matches.get(count - 1).equalsIgnoreCase(context.getResources().getString(R.string.INDIGO))) {
                rgbMatch.add(((short) 111));
                rgbMatch.add(((short) 0));
                rgbMatch.add(((short) 255));
                break;
            }
        }
        // There are three outcomes: null for an empty input list, an empty list when no candidate
        // equals any color string, and otherwise a three-element red, green, blue list for the
        // first matching candidate. Callers must handle both null and empty before reading
        // elements 0 to 2.
        return rgbMatch;
    }

}
