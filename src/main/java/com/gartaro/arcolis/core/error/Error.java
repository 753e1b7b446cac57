/*
 * Turns numeric error codes into localized messages and tracks the last error. Codes of zero and
 * above index the table of library messages, and negative codes index the application table by
 * their absolute value. getError merges a code stored by setError with the last error reported by
 * the XHL library, and clears the stored code once it has been read. All state is static: the
 * constructor, which initInstance calls, stores the Context, and getDescriptionError needs it
 * before it can run.
 */
package com.gartaro.arcolis.core.error;

import android.content.Context;

import com.gartaro.arcolis.R;
import com.gartaro.xhl.XHL;

/**
 * Gestion des code d'erreurs Arcolis.
 *
 */
public class Error
{
	/**
	 * Liste des erreurs XHL
	 */
	private static int[] XHLErrors = {
		R.string.XHL_ERROR_0,
		R.string.XHL_ERROR_1,
		R.string.XHL_ERROR_2,
		R.string.XHL_ERROR_3,
		R.string.XHL_ERROR_4,
		R.string.XHL_ERROR_5,
		R.string.XHL_ERROR_6,
		R.string.XHL_ERROR_7,
		R.string.XHL_ERROR_8,
		R.string.XHL_ERROR_9,
		R.string.XHL_ERROR_10,
		R.string.XHL_ERROR_11,
		R.string.XHL_ERROR_12,
		R.string.XHL_ERROR_13,
		R.string.XHL_ERROR_14,
		R.string.XHL_ERROR_15,
		R.string.XHL_ERROR_16,
		R.string.XHL_ERROR_17,
		R.string.XHL_ERROR_18,
		R.string.XHL_ERROR_19,
		R.string.XHL_ERROR_20,
		R.string.XHL_ERROR_21,
		R.string.XHL_ERROR_22,
        R.string.XHL_ERROR_23,
        R.string.XHL_ERROR_24,
        R.string.XHL_ERROR_25,
        R.string.XHL_ERROR_26,
        R.string.XHL_ERROR_27,
        R.string.XHL_ERROR_28,
        R.string.XHL_ERROR_29,
        R.string.XHL_ERROR_30,
        R.string.XHL_ERROR_31,
        R.string.XHL_ERROR_32,
        R.string.XHL_ERROR_33,
        R.string.XHL_ERROR_34,
        R.string.XHL_ERROR_35,
        R.string.XHL_ERROR_36,
        R.string.XHL_ERROR_37,
        R.string.XHL_ERROR_38,
        R.string.XHL_ERROR_39,
        R.string.XHL_ERROR_40,
        R.string.XHL_ERROR_41,
        R.string.XHL_ERROR_42,
        R.string.XHL_ERROR_43,
        R.string.XHL_ERROR_44,
        R.string.XHL_ERROR_45,
        R.string.XHL_ERROR_46,
        R.string.XHL_ERROR_47,
        R.string.XHL_ERROR_48,
        R.string.XHL_ERROR_49,
        R.string.XHL_ERROR_50,
        R.string.XHL_ERROR_51,
        R.string.XHL_ERROR_52,
        R.string.XHL_ERROR_53,
        R.string.XHL_ERROR_54,
        R.string.XHL_ERROR_55,
        R.string.XHL_ERROR_56,
        R.string.XHL_ERROR_57,
        R.string.XHL_ERROR_58,
        R.string.XHL_ERROR_59,
        R.string.XHL_ERROR_60,
        R.string.XHL_ERROR_61,
        R.string.XHL_ERROR_62,
        R.string.XHL_ERROR_63,
        R.string.XHL_ERROR_64,
        R.string.XHL_ERROR_65,
        R.string.XHL_ERROR_66,
        R.string.XHL_ERROR_67,
        R.string.XHL_ERROR_68,
        R.string.XHL_ERROR_69,
        R.string.XHL_ERROR_70,
        R.string.XHL_ERROR_71,
        R.string.XHL_ERROR_72,
        R.string.XHL_ERROR_73,
        R.string.XHL_ERROR_74,
        R.string.XHL_ERROR_75,
        R.string.XHL_ERROR_76,
        R.string.XHL_ERROR_77,
        R.string.XHL_ERROR_78,
        R.string.XHL_ERROR_79,
        R.string.XHL_ERROR_80,
        R.string.XHL_ERROR_81,
        R.string.XHL_ERROR_82,
        R.string.XHL_ERROR_83,
        R.string.XHL_ERROR_84,
        R.string.XHL_ERROR_85,
        R.string.XHL_ERROR_86,
        R.string.XHL_ERROR_87,
        R.string.XHL_ERROR_88,
        R.string.XHL_ERROR_89,
        R.string.XHL_ERROR_90,
        R.string.XHL_ERROR_91,
        R.string.XHL_ERROR_92,
        R.string.XHL_ERROR_93,
        R.string.XHL_ERROR_94,
        R.string.XHL_ERROR_95,
        R.string.XHL_ERROR_96,
        R.string.XHL_ERROR_97,
        R.string.XHL_ERROR_98,
        R.string.XHL_ERROR_99,
        R.string.XHL_ERROR_100,
        R.string.XHL_ERROR_101,
        R.string.XHL_ERROR_102,
        R.string.XHL_ERROR_103,
        R.string.XHL_ERROR_104,
        R.string.XHL_ERROR_105,
        R.string.XHL_ERROR_106,
        R.string.XHL_ERROR_107,
        R.string.XHL_ERROR_108,
        R.string.XHL_ERROR_109,
        R.string.XHL_ERROR_110,
        R.string.XHL_ERROR_111,
        R.string.XHL_ERROR_112,
        R.string.XHL_ERROR_113,
        R.string.XHL_ERROR_114,
        R.string.XHL_ERROR_115,
        R.string.XHL_ERROR_116,
        R.string.XHL_ERROR_117,
        R.string.XHL_ERROR_118,
        R.string.XHL_ERROR_119,
        R.string.XHL_ERROR_120,
        R.string.XHL_ERROR_121,
        R.string.XHL_ERROR_122,
        R.string.XHL_ERROR_123,
        R.string.XHL_ERROR_124,
        R.string.XHL_ERROR_125,
        R.string.XHL_ERROR_126,
        R.string.XHL_ERROR_127,
        R.string.XHL_ERROR_128,
        R.string.XHL_ERROR_129,
        R.string.XHL_ERROR_130,
        R.string.XHL_ERROR_131,
        R.string.XHL_ERROR_132,
        R.string.XHL_ERROR_133,
        R.string.XHL_ERROR_134,
        R.string.XHL_ERROR_135,
        R.string.XHL_ERROR_136,
        R.string.XHL_ERROR_137,
        R.string.XHL_ERROR_138,
        R.string.XHL_ERROR_139,
        R.string.XHL_ERROR_140,
        R.string.XHL_ERROR_141,
        R.string.XHL_ERROR_142,
        R.string.XHL_ERROR_143
	};
	
	/**
	 * Application messages for negative codes, looked up by absolute value, so -3 selects the
	 * fourth entry; with 21 entries, codes -1 to -20 get a text.
	 */
	private static int[] errors = 
	{
	    R.string.ERROR_0,
	    R.string.ERROR_1,
	    R.string.ERROR_2,
	    R.string.ERROR_3,
	    R.string.ERROR_4,
	    R.string.ERROR_5,
	    R.string.ERROR_6,
	    R.string.ERROR_7,
	    R.string.ERROR_8,
	    R.string.ERROR_9,
	    R.string.ERROR_10,
	    R.string.ERROR_11,
	    R.string.ERROR_12,
	    R.string.ERROR_13,
	    R.string.ERROR_14,
	    R.string.ERROR_15,
	    R.string.ERROR_16,
	    R.string.ERROR_17,
	    R.string.ERROR_18,
	    R.string.ERROR_19,
	    R.string.ERROR_20
	};
	
	/**
	 * instance singleton.
	 */
	private static Error instance;
	
	/**
	 * Contexte de l'activité en cours.
	 */
	private static Context context;
	
    /**
     * Code d'erreur.
     */
    private static int errorCode;
    
	/**
	 * Constructeur.
	 * 
	 * @param _context
	 *            : instance de l'activité  en cours.
	 */
	public Error(Context _context)
	{
		// The constructor writes the static context, so every construction replaces the context
		// used by getDescriptionError, even when it does not become the singleton.
		context = _context;
	}
	
	/**
	 * Initailisation de l'instance singleton.
	 * 
	 * @param context
	 *            : instance de l'activité en cours.
	 */
	public static void initInstance(Context context)
	{
		// Only the first call creates the instance and stores its context; later calls with
		// another activity change nothing until destroyInstance has run.
		if (instance == null) 
			instance = new Error(context);
	}
	
	/**
	 * Destruction de l'instance singleton (doit etre appelée en fin de vie du 
	 * programme (dans le onDestroy par exemple).
	 */
	public static void destroyInstance()
	{
		// Only the instance reference is cleared; the static context and any stored error code
		// stay as they were.
		instance = null;
	}
	
	/**
	 * Recuperation de l'instance singleton.
	 * 
     * @return Error : instance
	 */
	public static Error getInstance()
	{
		// Returns null before initInstance and after destroyInstance.
		return instance;
	}
	
	/**
	 * Recherche la description de l'erreur correspondate au code d'erreur 
	 * spécifié (si trouvé).
	 * 
	 * @param _errorCode : code erreur.
	 * 
	 * @return String : description de l'erreur.
	 */
	public static String getDescriptionError(int _errorCode)
	{
		// The fallback text is the generic ERROR string plus the bare code, used when the code
		// matches neither table; if no Context has been stored, context is null and this line
		// throws a NullPointerException.
		String error = context.getResources().getString(R.string.ERROR) + " " + _errorCode;
		// The library table has 144 entries, so codes 0 to 143 are found here; code 5, for
		// example, uses the entry at index 5.
		if ((_errorCode > -1) && (_errorCode < XHLErrors.length))
		{
			// The result reads as the ERROR string, a space, the code, " : " and the message, for
			// example "<ERROR> 5 : <message 5>".
			error = context.getResources().getString(R.string.ERROR) + " " + _errorCode + " : " + 
					context.getResources().getString(XHLErrors[_errorCode]);
		}
		else if ((_errorCode < 0) && (Math.abs(_errorCode) < errors.length))
		{
		    // The shown code keeps its minus sign, so -3 reads "<ERROR> -3 : " followed by the
		    // fourth application message.
		    error = context.getResources().getString(R.string.ERROR) + " " + _errorCode + " : " +
		            context.getResources().getString(errors[Math.abs(_errorCode)]);
		}
		return error;
	}
	
	/**
	 * Recherche du dernier code erreur.
	 * 
     * @return int : code d'erreur.
     */
    public static int getError()
    {
        // The library's last error is read on every call, even when a stored application code will
        // take its place.
        int err = XHL.libXHW().getLastError().getValue();
        // A nonzero code stored by setError takes precedence over the library's error.
        if (errorCode != 0)
            err = errorCode;
        // Resetting the stored code means each application code is reported once: after
        // setError(-2), the first getError returns -2 and the next returns the library's value.
        errorCode = 0;
        return err;
    }
    
    /**
     * Recherche du dernier code erreur XHL.
     * 
     * @return int : code d'erreur.
     */
    public static int getXHLError()
    {
        // Unlike getError, this neither reads nor clears the code stored by setError.
        return XHL.libXHW().getLastError().getValue(); 
    }
    
    /**
     * Enregistrement du code d'erreur (erreur propre à l'appli).
     * 
     * @param _errorCode : code erreur.
     */
    public static void setError(int _errorCode)
    {
        // The code stays until getError reads it; a later call overwrites an unread code, and
        // storing 0 means getError reports the library's error instead.
        errorCode = _errorCode;
    }
}
