/*
 * Draws one scene as a tile in a grid and passes the user's touches on it to a
 * ButtonSceneListener. setScene works out what the tile shows: an optional picture, a colour
 * swatch for static scenes, or a total time for dynamic ones. onDraw reads these along with the
 * shared bitmaps in ButtonSceneBitmap, so setScene and ButtonSceneBitmap.initInstance must both
 * run before the first draw. As a DMXManagerInterface, the tile turns playback time into a
 * percentage that drives its progress bar. Touch handling sends a tap to onClick, and a release in
 * the top-left quadrant of a selected tile to the details callback. After a long press, and once
 * isMove is set, the tile follows the finger.
 */
package com.gartaro.arcolis.graphics.sceneScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.androidaddons.tools.ImageTool;
import com.gartaro.androidaddons.tools.Time;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManagerInterface;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.RGBLocation;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;

import java.io.File;
import java.util.ArrayList;

public class ButtonScene extends ImageView implements View.OnClickListener, DMXManagerInterface, GestureDetector.OnGestureListener {

	/**
	 * Gets every user callback from this tile; each call site checks it for null first.
	 */
	public ButtonSceneListener listener;
	
	/* ================================================================================================== MEMBERS */
	
	private Scene 				scene;
	private int					index;
	/**
	 * Sum of fade and wait times over all steps, filled by setScene for dynamic scenes only; it is
	 * the divisor in onTimeChange.
	 */
	private int					timeTotal;
	/**
	 * Text form of timeTotal, drawn under the scene name for dynamic scenes.
	 */
	private String				strTimeTotal;
	
	/**
	 * Built lazily on the first draw as the view bounds inset by 4dp, and never rebuilt, so it
	 * keeps the size the view had at that first draw.
	 */
	private RectF				globalRect;
	
	/**
	 * Full scale for both progress values, so progress and progress2 are percentages of the track
	 * width.
	 */
	private int 				max = 100;
	/**
	 * Foreground bar value in 0..max, set by onTimeChange and reset to 0 by setSelected.
	 */
	private float 				progress;
	/**
	 * Value of the bar layer drawn beneath the foreground bar in drawProgressBar.
	 */
	private float 				progress2;
	
	/**
	 * Used for the name text and also for the picture fill and the static colour circle, so onDraw
	 * sets its shader and colour again before each use.
	 */
	private Paint				paintSceneName = new Paint();
	private Paint				paintSceneTime;
	
	/**
	 * Destination of the plus icon: a 22dp square placed 8dp from the top-left corner, created
	 * lazily in onDraw.
	 */
	private RectF 				rectPlus;
	private Rect 				rectPlusSrc;
	
	/**
	 * Colour of the first RGB fixture in the first step of a static scene; it keeps its earlier
	 * value when setScene finds no such fixture.
	 */
	private int					colorStatic = Color.TRANSPARENT;
	/**
	 * Null when the scene has no picture file or the picture failed to load; CLAMP stretches edge
	 * pixels if the shape is larger than the bitmap.
	 */
	private BitmapShader 		pictureShader;
	
	/**
	 * Selection state kept here and read by onDraw and onTouchEvent.
	 */
	private boolean				isSelected;
	/**
	 * When true, onDraw shows the effect background and a long press may drag the tile.
	 */
	private boolean				isMove;
	
	
	/**
	 * Layout margins captured in onLongPress, then moved by each drag delta in onTouchEvent.
	 */
	private int 				originX;
	private int 				originY;
	/**
	 * Touch point inside the view at the moment of the long press, used as the drag anchor.
	 */
	private float 				offsetX;
	private float 				offsetY;
	/**
	 * True from onLongPress until the finger is lifted or the gesture is cancelled. While true and
	 * the listener has set the tile to move, ACTION_MOVE drags the tile.
	 */
	private boolean 			longPressEnabled;
	
	/**
	 * Fed every touch event from onTouchEvent; of its callbacks, only onLongPress does any work.
	 */
	private GestureDetector 	gestureDetector;
	
	/* ================================================================================================== START */
	
	public ButtonScene(Context context) {
		super(context);
		
		paintSceneName.setAntiAlias(true);
		// Name text is 14dp and time text is 11dp.
		paintSceneName.setTextSize(Device.dpToPx(14));
		
		paintSceneTime = new Paint();
		paintSceneTime.setAntiAlias(true);
		paintSceneTime.setTextSize(Device.dpToPx(11));
		
		// The tile listens to its own clicks; a plain tap reaches onClick through
		// super.onTouchEvent.
		this.setOnClickListener(this);
		gestureDetector = new GestureDetector(getContext(), this);
	}
	
	/* ================================================================================================== SET LISTENER */
	
	public void setListener(ButtonSceneListener listener){
		this.listener = listener;
	}
	
	/* ================================================================================================== ON DRAW */
	
	@SuppressLint({ "NewApi", "DrawAllocation" })
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Example at 2 px per dp on a 100x120 px view: the rect is (8, 8, 92, 112).
		if( globalRect == null )
			globalRect = new RectF(Device.dpToPx(4),
									Device.dpToPx(4),
									this.getWidth()-Device.dpToPx(4),
									this.getHeight()-Device.dpToPx(4));
		
		if( this.pictureShader != null ){
			// The picture fills the rounded rect through the shader, which is then cleared so the
			// circle and the text drawn later with this paint use a solid colour.
			this.paintSceneName.setShader(pictureShader);
			this.paintSceneName.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(globalRect, Device.dpToPx(10), Device.dpToPx(10), this.paintSceneName);
			this.paintSceneName.setShader(null);
		}
		
		
		if( rectPlus == null )
			rectPlus = new RectF( Device.dpToPx(8), Device.dpToPx(8), Device.dpToPx(8)+Device.dpToPx(22), Device.dpToPx(8)+Device.dpToPx(22));
		if( rectPlusSrc == null )
			rectPlusSrc = new Rect( 0, 0, Device.dpToPx(22), Device.dpToPx(22));
		
		// Picks one of eight backgrounds by scene type, selection and whether a picture is
		// present. setBackground is used above the API threshold, and setBackgroundDrawable below
		// it.
		if( this.scene.getType() == Scene.STATIC ){
			this.paintSceneName.setColor(this.colorStatic);
			// Colour circle of radius 13dp centred 35dp from the top, drawn before the paint
			// switches to the text colour.
			canvas.drawCircle(	this.getWidth() / 2,
								Device.dpToPx(35),
								Device.dpToPx(13),
								this.paintSceneName );
			
			if( this.isSelected == true ){
				 if( this.pictureShader != null ){
					 if( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN )
						 this.setBackground(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneStaticPictureSelected));
					 else
						 this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneStaticPictureSelected));
				 }
				 else{
					 if( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN )
						 this.setBackground(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneStaticSelected));
					 else
						 this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneStaticSelected));
				 }
				 
				 // Selection swaps the text colours: the name turns gray and the time turns white.
				 this.paintSceneName.setColor(Color.GRAY);
				 this.paintSceneTime.setColor(Color.WHITE);
				 
				 // The plus icon is drawn only on a selected tile, in the top-left area where
				 // onTouchEvent detects the details tap.
				 if( ButtonSceneBitmap.buttonPlus != null )
					 canvas.drawBitmap(ButtonSceneBitmap.buttonPlus, rectPlusSrc, rectPlus, null);
			}
			else{
				if( this.pictureShader != null ){
					 if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
						 this.setBackground(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneStaticPicture));
					 else
						 this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneStaticPicture));
				 }
				 else{
					 if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
						 this.setBackground(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneStatic));
					 else
						 this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneStatic));
				 }
				 
				 this.paintSceneName.setColor(Color.WHITE);
				 this.paintSceneTime.setColor(Color.GRAY);
			}
		}
		else if( this.scene.getType() == Scene.DYNAMIC ){
			if( this.isSelected == true ){
				 if( this.pictureShader != null ){
					 if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
						 this.setBackground(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneDynamicPictureSelected));
					 else
						 this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneDynamicPictureSelected));
				 }
				 else{
					 if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
						 this.setBackground(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneDynamicSelected));
					 else
						 this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneDynamicSelected));
				 }
				 
				 this.paintSceneName.setColor(Color.GRAY);
				 this.paintSceneTime.setColor(Color.WHITE);
				 
				 canvas.drawBitmap(ButtonSceneBitmap.buttonPlus, rectPlusSrc, rectPlus, null);
			}
			else{
				if( this.pictureShader != null ){
					 if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
						 this.setBackground(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneDynamicPicture));
					 else
						 this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneDynamicPicture));
				 }
				 else{
					 if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
						 this.setBackground(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneDynamic));
					 else
						 this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneDynamic));
				 }
				 
				 this.paintSceneName.setColor(Color.WHITE);
				 this.paintSceneTime.setColor(Color.GRAY);
			}
		}
		
		this.paintSceneName.setTextAlign(Paint.Align.CENTER);
		this.paintSceneTime.setTextAlign(Paint.Align.CENTER);
		
		// Set after the type-based background, so it replaces that background while the tile is
		// being moved.
		if( this.isMove == true ){
			 if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 )
				 this.setBackground(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneEffect));
			 else
				 this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), ButtonSceneBitmap.sceneEffect));
		}
		
		// Centred text: the name sits on a 65dp baseline and the time on an 83dp one; the progress
		// bar appears only on selected dynamic tiles.
		canvas.drawText(this.scene.getName(), this.getWidth() / 2, Device.dpToPx(65), this.paintSceneName);
		
		if( this.scene.getType() == Scene.DYNAMIC  ){
			canvas.drawText(this.strTimeTotal, this.getWidth() / 2, Device.dpToPx(83), this.paintSceneTime);
			
			if( this.isSelected == true )
				this.drawProgressBar(canvas);
		}
		
	}
	
	/* ================================================================================================== DRAW PROGRESS BAR */
	
	private void drawProgressBar(Canvas canvas){
		Bitmap backLeft;
		Bitmap backCenter;
		Bitmap backRight;
		
		Bitmap topLeft;
		Bitmap topCenter;
		Bitmap topRight;
		
		Bitmap topBackLeft;
		Bitmap topBackCenter;
		Bitmap topBackRight;
		
		// The bar starts 87dp from the top and is 10dp high, with a 10dp margin on each side; its
		// left and right caps are each 5dp wide.
		int origin = Device.dpToPx(87);
		int marginBar = Device.dpToPx(10);
		
		// The track width (view width minus both margins) is scaled by progress2/max. Example at 2
		// px/dp with width 200 and progress2 50: (200-40)*50/100 = 80 px.
		int progressWidth2 = (int) ( (this.getWidth() - marginBar*2 ) * this.progress2 / max );
		
		// ===================== BACK PROGRESS BAR =====================
		// LEFT
		backLeft = ButtonSceneBitmap.backLeft;
		// The background track is always drawn whole: a left cap, a right cap, and a centre piece
		// stretched between them.
		canvas.drawBitmap(backLeft, 0 + marginBar, origin, null);
		// RIGHT
		backRight = ButtonSceneBitmap.backRight;
		canvas.drawBitmap(backRight, this.getWidth() - Device.dpToPx(5) - marginBar , origin, null);
		// CENTER
		backCenter = ButtonSceneBitmap.backCenter;
		Rect backRectDest = new Rect(Device.dpToPx(5) + marginBar, origin, this.getWidth() - Device.dpToPx(5) - marginBar, Device.dpToPx(10)+origin);
		canvas.drawBitmap(backCenter, null, backRectDest, null);
		
		// TOP BACK PROGRESS BAR
		if( progressWidth2 <= Device.dpToPx(5) ){ // LEFT
			topBackLeft = ButtonSceneBitmap.topBackLeft;
			Rect topRectSrc = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest = new Rect( 0+marginBar, origin, progressWidth2+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topBackLeft, topRectSrc, topRectDest, null);
		}
		else if( progressWidth2 <= this.getWidth() - Device.dpToPx(5) ){ // LEFT + CENTER
			// LEFT
			topBackLeft = ButtonSceneBitmap.topBackLeft;
			Rect topRectSrc = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest = new Rect( 0 + marginBar, origin, Device.dpToPx(5)+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topBackLeft, topRectSrc, topRectDest, null);
			// CENTER
			topBackCenter = ButtonSceneBitmap.topBackCenter;
			Rect topRectSrc2 = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest2 = new Rect( Device.dpToPx(5)+marginBar, origin, progressWidth2+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topBackCenter, topRectSrc2, topRectDest2, null);
		}
		else { // LEFT CENTER RIGHT
			// LEFT
			topBackLeft = ButtonSceneBitmap.topBackLeft;
			Rect topRectSrc = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest = new Rect(0+marginBar, origin, Device.dpToPx(5)+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topBackLeft, topRectSrc, topRectDest, null);
			// CENTER
			topBackCenter = ButtonSceneBitmap.topBackCenter;
			Rect topRectSrc2 = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest2 = new Rect(Device.dpToPx(5)+marginBar, origin, this.getWidth() - Device.dpToPx(5) + marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topBackCenter, topRectSrc2, topRectDest2, null);
			// RIGHT
			topBackRight = ButtonSceneBitmap.topBackRight;
			Rect topRectSrc3 = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest3 = new Rect(this.getWidth() - Device.dpToPx(5)-marginBar, origin, progressWidth2+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topBackRight, topRectSrc3, topRectDest3, null);
		}
		
		// Foreground bar, drawn over the layer above with the same three width cases. Example:
		// progress 35 on a 200 px view with 20 px margins gives 56 px, so a 10 px left cap plus a
		// centre from x=30 to x=76.
		int progressWidth = (int) ( (this.getWidth() - marginBar*2 ) * this.progress / max );
		
		// TOP PROGRESS BAR
		if( progressWidth <= Device.dpToPx(5) ){
			topLeft = ButtonSceneBitmap.topLeft;
			Rect topRectSrc = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest = new Rect( 0+marginBar , origin, progressWidth+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topLeft, topRectSrc, topRectDest, null);
		}
		else if( progressWidth <= this.getWidth() - Device.dpToPx(5) ){
			topLeft = ButtonSceneBitmap.topLeft;
			Rect topRectSrc = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest = new Rect( 0+marginBar, origin, Device.dpToPx(5)+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topLeft, topRectSrc, topRectDest, null);
			
			topCenter = ButtonSceneBitmap.topCenter;
			Rect topRectSrc2 = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest2 = new Rect( Device.dpToPx(5)+marginBar, origin, progressWidth+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topCenter, topRectSrc2, topRectDest2, null);
		}
		else {
			topLeft = ButtonSceneBitmap.topLeft;
			Rect topRectSrc = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest = new Rect(0+marginBar, origin, Device.dpToPx(5)+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topLeft, topRectSrc, topRectDest, null);
			
			topCenter = ButtonSceneBitmap.topCenter;
			Rect topRectSrc2 = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest2 = new Rect(Device.dpToPx(5)+marginBar, origin, this.getWidth() - Device.dpToPx(5) + marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topCenter, topRectSrc2, topRectDest2, null);
			
			topRight = ButtonSceneBitmap.topRight;
			Rect topRectSrc3 = new Rect(0, 0, Device.dpToPx(5), Device.dpToPx(10));
			Rect topRectDest3 = new Rect(this.getWidth() - Device.dpToPx(5)-marginBar, origin, progressWidth+marginBar, Device.dpToPx(10)+origin);
			canvas.drawBitmap(topRight, topRectSrc3, topRectDest3, null);
		}
		
	}
	
	/* ================================================================================================== ON CLICK */
	
	@Override
	public void onClick(View v) {
		// A tap reports selection; the listener decides what selection means.
		if( this.listener != null )
			this.listener.onSelectButtonScene(this);
	}
	

	/* ================================================================================================== END OF SCENE */

	@Override
	public void endOfScene() {
		
	}

	/* ================================================================================================== ON TIME CHANGE */

	@Override
	public void onTimeChange(int timeEl, int timeCurrent) {
		if( this.scene.getType() == Scene.DYNAMIC ){
			// Integer arithmetic, so the value is truncated before it is stored as a float.
			// Example: timeEl 3000, timeCurrent 500, timeTotal 10000 gives 100*3500/10000 = 35.
			this.progress = max * (timeEl+timeCurrent) / timeTotal;
			// postInvalidate is used here because, unlike invalidate, it may be called from any
			// thread.
			this.postInvalidate();
		}
	}

	/* ================================================================================================== ON STEP CHANGE */
	
	@Override
	public void onStepChange(Step step, int delay) {
		
	}
	
	/* ================================================================================================== SET SCENE */
	
	public void setScene( Scene _scene ){
		this.scene = _scene;
		
		File sceneFile = this.scene.getBitmapFile();
		// Cleared first so the picture of a previously shown scene does not carry over when this
		// one has none.
		this.pictureShader = null;
		if( sceneFile != null ){
			// Decoded at the tile size given by SceneScreenFragment.
			Bitmap picture = ImageTool.getBitmap(sceneFile.getPath(), SceneScreenFragment.BT_SCENE_WIDTH, SceneScreenFragment.BT_SCENE_HEIGHT);
			
			if( picture != null )
				this.pictureShader = new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		}
		
		// Walks the patch's fixtures in order and takes the first whose library has at least one
		// RGB location. Its red, green and blue values are read from the DMX data of step 0 and
		// cast to Short, and the loop then stops.
		if( this.scene.getType() == Scene.STATIC ){
			if( PatchManager.getInstance().getAllFixtures().size() > 0 ){
				for( int i = 0 ; i < PatchManager.getInstance().getAllFixtures().size() ;i++ ){
					Fixture fixture = PatchManager.getInstance().getAllFixtures().get(i);
					if( fixture.getLibrary().getRGBArray().size() > 0){
						RGBLocation rgbLoc = fixture.getLibrary().getRGBArray().get(0);
						
						ArrayList<Object> array = PatchManager.getInstance().getAllFixtures().get(i).getDMXDataForStep(this.scene.getSteps().get(0));
						
						Short redS = (Short) array.get(rgbLoc.getRedLocation());
						Short greenS = (Short) array.get(rgbLoc.getGreenLocation());
						Short blueS = (Short) array.get(rgbLoc.getBlueLocation());
						
						colorStatic = Color.rgb( redS.intValue(), greenS.intValue(), blueS.intValue());
						
						break;
					}
				}
			}
		}
		else if( this.scene.getType() == Scene.DYNAMIC ){
			// Reset before summing so calling setScene again does not add to the old total.
			// Example: steps (fade 1000, wait 2000) and (500, 500) give 4000.
			timeTotal = 0;
			for( int i = 0 ; i < this.scene.getSteps().size() ; i++ ){
				timeTotal += this.scene.getSteps().get(i).getFadeTime() + this.scene.getSteps().get(i).getWaitTime();
			}
			
			this.strTimeTotal = Time.stringFromTime(timeTotal);
		}
	}

	/* ================================================================================================== SET SELECTED */
	
	@Override
	public void setSelected(boolean _bSelected) {
		// Progress goes back to 0 so a newly selected tile starts with an empty bar.
		this.progress = 0f;
		this.isSelected = _bSelected;
		this.invalidate();
	}
	
	/* ================================================================================================== GET SCENE */

	public Scene getScene(){
		return this.scene;
	}

	/* ================================================================================================== GET INDEX */
	
	public int getIndex(){
		return this.index;
	}
	
	/* ================================================================================================== GET SCENE NAME */
	
	public String getSceneName(){
		return this.scene.getName();
	}
	
	/* ================================================================================================== SET MOVE */
	
	public void setMove( boolean _isMove){
		// Redraws at once so the effect background appears or disappears.
		this.isMove = _isMove;
		this.invalidate();
	}
	
	/* ================================================================================================== GET MOVE */
	
	public boolean getMove(){
		return this.isMove;
	}
	
	/* ================================================================================================== ON TOUCH EVENT */
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		                // Every event goes to the detector first so it can time the long press.
		                this.gestureDetector.onTouchEvent(event);
		                // Drags only while a long press is active and isMove is set. getX is
		                // relative to the tile, which moves with the finger, so adding (x -
		                // offsetX) keeps the finger at the same spot on the tile. Example: origin
		                // 100, offset 30, x 45 gives 115.
		                if(this.longPressEnabled==true&&this.isMove==true&&event.getAction()==MotionEvent.ACTION_MOVE){
		                    originX=(int) (originX+event.getX()-this.offsetX);
		                    originY=(int) (originY+event.getY()-this.offsetY);
		                    
		                    int leftMargin;
		                    // Only the left and top edges are clamped, at 0.
		                    if( originX < 0 )
		                    	leftMargin = 0;
		                    else
		                    	leftMargin = this.originX;
		                    
		                    int topMargin;
		                    if( originY < 0 )
		                    	topMargin = 0;
		                    else
		                    	topMargin = this.originY;
		                    
		                    // Moves the view through setX/setY; the layout margins stay as they
		                    // were, and the listener is notified after each step.
		                    this.setX(leftMargin);
		                    this.setY(topMargin);
		                    
		                    if( this.listener != null )
		                    	this.listener.onMoveButtonScene(this);
		                }
		                
		                // A release in the top-left quadrant of a selected tile, with no long
		                // press, opens details. Returning true skips super, so no select click
		                // fires as well.
		                if( event.getX() < this.getWidth() / 2 && event.getY() < this.getHeight() / 2 && event.getAction() == MotionEvent.ACTION_UP
		                	&& this.isSelected == true && this.longPressEnabled == false ){
		                	
		                	if( this.listener != null )
		                		this.listener.onClickDetailsButton(this);
		                	
		                	return true;
		                }

		                // Ends the long press. Returning true keeps super from turning this
		                // release into a click.
		                if((event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL)
		                	&&this.longPressEnabled==true){
		                  
		                    this.longPressEnabled=false;
		                    
		                    
		                    if( this.listener != null )
		                    	this.listener.onLongPressButtonSceneRelease(this);
		                    
		                    
		                    
		                    return true;
		                }

		                // Any other event gets default handling, which includes firing onClick on
		                // a tap.
		                return super.onTouchEvent(event);
	}
	
	/* ================================================================================================== GESTURE DETECTOR */
	
	@Override
	public boolean onDown(MotionEvent event) {
		// The remaining gesture callbacks do nothing; the tile uses the detector only for long
		// presses.
		return false;
	}
	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent event) {
	    this.longPressEnabled=true;
	    // Records the touch point and the current margins as the drag origin. The cast requires
	    // the parent to lay this view out with RelativeLayout.LayoutParams.
	    this.offsetX=event.getX();
	    this.offsetY=event.getY();
	    this.originX=((RelativeLayout.LayoutParams)this.getLayoutParams()).leftMargin;
	    this.originY=((RelativeLayout.LayoutParams)this.getLayoutParams()).topMargin;
	    
	    // The listener may respond by calling setMove(true), which enables dragging in
	    // onTouchEvent.
	    if( this.listener != null )
	    	this.listener.onLongPressButtonScene(this);
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}
