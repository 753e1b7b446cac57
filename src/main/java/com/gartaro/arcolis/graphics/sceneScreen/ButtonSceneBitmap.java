/*
 * Holds the drawable bitmaps that every ButtonScene draws, as static fields shared across the
 * process. initInstance decodes all of them and must run before any tile is drawn, because onDraw
 * and drawProgressBar read these fields directly. destroyInstance recycles and nulls the
 * progress-bar pieces, the plus icon and the effect background. It leaves the eight tile
 * backgrounds and the instance reference untouched.
 */
package com.gartaro.arcolis.graphics.sceneScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gartaro.arcolis.R;

public class ButtonSceneBitmap {
	
	/* ================================================================================================== CATTRIBUTS */
	
	public static ButtonSceneBitmap 	instance;
	
	/**
	 * Tile backgrounds that onDraw picks by scene type, selection and whether a picture is
	 * present.
	 */
	public static Bitmap 				sceneStatic;
	public static Bitmap 				sceneStaticSelected;
	public static Bitmap 				sceneStaticPicture;
	public static Bitmap 				sceneStaticPictureSelected;
	
	public static Bitmap 				sceneDynamic;
	public static Bitmap 				sceneDynamicSelected;
	public static Bitmap 				sceneDynamicPicture;
	public static Bitmap 				sceneDynamicPictureSelected;
	
	/**
	 * Progress pieces: back* form the full track, topBack* the underlying bar layer, and top* the
	 * foreground bar.
	 */
	public static Bitmap 				backLeft;
	public static Bitmap 				backCenter;
	public static Bitmap 				backRight;
	
	public static Bitmap 				topBackLeft;
	public static Bitmap 				topBackCenter;
	public static Bitmap 				topBackRight;
	
	public static Bitmap 				topLeft;
	public static Bitmap 				topCenter;
	public static Bitmap 				topRight;
	
	public static Bitmap 				buttonPlus;
	public static Bitmap 				sceneEffect;
	
	/* ================================================================================================== CONSTRUCTOR */
	
	private ButtonSceneBitmap(Context context) {
		
		// The constructor fills the static fields as a side effect, so calling initInstance again
		// decodes everything afresh and replaces the earlier references.
		sceneStatic = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_static_small);
		sceneStaticSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_static_small_selected);
		sceneStaticPicture = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_static_small_picture);
		sceneStaticPictureSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_static_small_picture_selected);
		
		sceneDynamic = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_small);
		sceneDynamicSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_small_selected);
		sceneDynamicPicture = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_small_pict);
		sceneDynamicPictureSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_small_pict_selected);
		
		backLeft = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_progress_back_left);
		backCenter = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_progress_back_middle);
		backRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_progress_back_right);
		
		topBackLeft = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_progress_top_back_left);
		topBackCenter = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_progress_top_back_middle);
		topBackRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_progress_top_back_right);
		
		topLeft = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_progress_top_left);
		topCenter = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_progress_top_middle);
		topRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_progress_top_right);
		
		buttonPlus = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_add_button);
		sceneEffect = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_scene_effect);
	}
	
	/* ================================================================================================== INIT */
	
	public static void initInstance(Context context) {
		instance = new ButtonSceneBitmap(context);
	}

	/* ================================================================================================== DESTROY */
	
	public static void destroyInstance() {
		// Each bitmap is recycled and then nulled, so no tile may draw a progress bar or the
		// effect background until initInstance runs again.
		if( backLeft != null )
			backLeft.recycle();
		backLeft = null;
		
		if( backCenter != null )
			backCenter.recycle();
		backCenter = null;
		
		if( backRight != null )
			backRight.recycle();
		backRight = null;
		
		if( topBackLeft != null )
			topBackLeft.recycle();
		topBackLeft = null;
		
		if( topBackCenter != null )
			topBackCenter.recycle();
		topBackCenter = null;
		
		if( topBackRight != null )
			topBackRight.recycle();
		topBackRight = null;
		
		if( topLeft != null )
			topLeft.recycle();
		topLeft = null;
		
		if( topCenter != null )
			topCenter.recycle();
		topCenter = null;
		
		if( topRight != null )
			topRight.recycle();
		topRight = null;
		
		if( buttonPlus != null )
			buttonPlus.recycle();
		buttonPlus = null;
		
		if( sceneEffect != null )
			sceneEffect.recycle();
		sceneEffect = null;
	}

	/* ================================================================================================== GET INSTANCE */
	
	public static ButtonSceneBitmap getInstance() {
		// Returns null until initInstance has run.
		return instance;
	}
}
