/*
 * Shows an app's command bar: an icon, a title strip, a row of buttons built from an AppCommand
 * array, and a back button. Both constructors inflate the layout, look up the child views and load
 * the default animations, in that order, because the setters and show/hide use the fields those
 * steps fill. Each command button keeps its AppCommand as a tag and reports that command's fields
 * to the single registered listener when tapped. show() and hide() animate only when the
 * visibility actually changes.
 */
package com.bravovex.win8controllerfree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppCommandsControl extends LinearLayout {
	
	Context context;
	ImageView imageAppIcon;
	TextView textViewTitle;
	LinearLayout linearLayoutButtons;
	RelativeLayout layoutAppTitle;
	/**
	 * Null until SetOnAppCommandButtonClickListener runs; every click handler reads it at click
	 * time and checks it, so taps before then do nothing.
	 */
	OnAppCommandButtonClickListener onAppCommandButtonClickListener = null;
	
	public AppCommandsControl(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.appcommandscontrol, this);
		LoadViews();
		initAnimations();
	}
	
	public AppCommandsControl(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.appcommandscontrol, this);
		LoadViews();
		initAnimations();
		
		// Only this constructor wires the back button, which reports appType 0, message 0, no
		// keyboard and input type 0.
		Button buttonBack = (Button) findViewById(R.id.Button_AppCommand_Back);
	    buttonBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onAppCommandButtonClickListener != null)
					onAppCommandButtonClickListener.OnAppCommandClicked((byte)0, (byte)0, false, 0);
			}
		});
	}
	
	private void LoadViews(){
		imageAppIcon = (ImageView) findViewById(R.id.ImageView_AppIcon);
		textViewTitle = (TextView) findViewById(R.id.TextView_AppCommand_Title);
		linearLayoutButtons = (LinearLayout) findViewById(R.id.LinearLayout_AppCommand_Buttons);
		layoutAppTitle = (RelativeLayout) findViewById(R.id.View_AppCommand_Title);
	}
	
	public void SetOnAppCommandButtonClickListener(OnAppCommandButtonClickListener listener){
		onAppCommandButtonClickListener = listener;
	}
	
	public void SetAppIcon(int resId)
	{
		imageAppIcon.setImageResource(resId);
	}
	
	public void SetAppTitle(String appTitle)
	{
		textViewTitle.setText(appTitle);
	}
	
	public void SetAppTitleBackground(int color)
	{
		layoutAppTitle.setBackgroundColor(color);
	}
	
	public void SetButtons(AppCommand[] appCommands)
	{
		// The row is rebuilt from scratch, so a second call replaces the buttons rather than
		// adding to them; a null array leaves the row empty with no trailing spacer.
		linearLayoutButtons.removeAllViews();
		
		if (appCommands != null)
		{
			for (int i=0;i<appCommands.length;i++)
			{
				if (appCommands[i].emptyArea)
				{
					View emptyView = new View(getContext());
					// A separator entry becomes a 7-pixel-wide view that fills the row height and
					// has no click handler.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(7, LayoutParams.MATCH_PARENT);
					emptyView.setBackgroundResource(R.drawable.verticalseperator);
					emptyView.setLayoutParams(params);
					linearLayoutButtons.addView(emptyView);
				}else{
					Button button = new Button(getContext());
					button.setBackgroundResource(appCommands[i].ImageResId);
					// The command rides on the button as its tag, so the shared click code below
					// reads the right command from whichever view was tapped.
					button.setTag(appCommands[i]);
					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// Margins are left 8, top 6, right 8, bottom 6 pixels, so two neighbouring
					// buttons sit 16 pixels apart.
					params.setMargins(8, 6, 8, 6);
					button.setLayoutParams(params);
					button.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (onAppCommandButtonClickListener != null)
							{
								AppCommand ac = (AppCommand) v.getTag();
								onAppCommandButtonClickListener.OnAppCommandClicked(ac.appType, ac.commandMessage, ac.ShowKeyboard, ac.KeyboardInputType);
							}
						}
					});
					
					linearLayoutButtons.addView(button);
				}
			}
			
			//Add rightmost empty spacer
			View emptyView = new View(getContext());
			// A 100-pixel blank goes after the last entry whenever the array is non-null, even
			// when it is empty.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, LayoutParams.MATCH_PARENT);
			emptyView.setLayoutParams(params);
			linearLayoutButtons.addView(emptyView);
		}
	}
	
	Animation inAnimation;
	Animation outAnimation;
	
	private void initAnimations() {
		inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_animation);   
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_animation);
    }
	
	public void show() {
		// Does nothing when already visible, so the in-animation does not replay.
		if (!isVisible())
			show(true);
	}
	public void show(boolean withAnimation) {
		setVisibility(View.VISIBLE);
		if (withAnimation) {
			startAnimation(inAnimation);
		}
	}
	public void hide() {
		if (isVisible())
			hide(true);
	}
	public void hide(boolean withAnimation) {
		// The out-animation is started before the view is set to GONE.
		if (withAnimation) {
			startAnimation(outAnimation);    	
		}
		setVisibility(View.GONE);
	}
	public boolean isVisible() {
		return (getVisibility() == View.VISIBLE);
	}
	
	public void overrideDefaultInAnimation(Animation inAnimation) {
		this.inAnimation = inAnimation;
	}
	
	public void overrideDefaultOutAnimation(Animation outAnimation) {
		this.outAnimation = outAnimation;
	}
}
