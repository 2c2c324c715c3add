/*
 * Builds an icon picker from the iconselector layout, in which eleven buttons share one click
 * handler. Each button's tag holds a drawable name. OnIconClicked turns that name into a resource
 * ID, highlights the matching button through SelectIcon, and passes the ID to the registered
 * listener. SelectIcon can also be called directly to show a saved choice. It clears the tint on
 * the child at selectedChildIndex and tints the first button whose tag resolves to the given ID.
 */
package com.bravovex.win8controllerfree;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class IconSelectorControl extends LinearLayout
{
	/**
	 * Receives the drawable resource ID resolved from the clicked button's tag, not the button's
	 * view ID.
	 */
	public interface OnIconChangedListener 
	{ 
		public void OnIconChanged(int iconResID); 
	}  

	public IconSelectorControl(Context context)
	{
		super(context);
		inflate(context, R.layout.iconselector, this);  
        // This must run after inflate, because findViewById only finds the buttons once they are
        // attached under this layout.
        SetListeners();
	}
	
	public IconSelectorControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflate(context, R.layout.iconselector, this);  
        SetListeners();
	}
	
	OnIconChangedListener iconChangedListener;
	/**
	 * Index into the inner layout's children, not a resource ID; it starts at 1, so child 1 must
	 * be a Button or the cast in SelectIcon fails.
	 */
	int selectedChildIndex=1;
	  public void SetOnIconChangedListener(OnIconChangedListener listener)
      {    
        this.iconChangedListener=listener;
      }
	
	  
	  void SetListeners()
	  {
		  View v;
		  v= findViewById(R.id.button_IconSelector_Computer);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_Document);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_Execute);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_Favorite);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_Folders1);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_Folders2);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_Headset);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_Landscape);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_MediaPlayer);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_Movie);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
		  v= findViewById(R.id.button_IconSelector_Music);
		  v.setOnClickListener(new OnClickListener() 
	      {public void onClick(View v){OnIconClicked(v);}});
		  
	  }
	  
	  
	  public void OnIconClicked(View sender)
	  {
		        Button iconButton=(Button)sender;    
				
			    // getIdentifier returns 0 when no drawable has the tag's name; the button is then
			    // untinted and the listener receives 0.
			    int resID=getResources().getIdentifier(iconButton.getTag().toString(), "drawable", getContext().getPackageName());
			    SelectIcon(resID);
			    if(iconChangedListener!=null){iconChangedListener.OnIconChanged(resID);}
	
	  }
	  
	  public void SelectIcon(int iconResID)
	  {
		    // inflate attached the layout's root as this control's first child, so the buttons sit
		    // one level down.
		    LinearLayout rootLayout=(LinearLayout)getChildAt(0);//which is a linear layout
	        int childCount=rootLayout.getChildCount();
	        Button previousSelection=(Button)rootLayout.getChildAt(selectedChildIndex);
	        // The old highlight is removed before the search; if no button matches, nothing stays
	        // tinted but selectedChildIndex keeps its old value.
	        previousSelection.getBackground().setColorFilter(null);
	        for (int i = 0; i < childCount; i++) 
	        {
	          if(rootLayout.getChildAt(i) instanceof Button) 
	          {
	          	Button bt=(Button)rootLayout.getChildAt(i);
	          	// Children without a tag can't be matched and are skipped.
	          	if(bt.getTag()!=null)
	          	{
	          	  int resID=getContext().getResources().getIdentifier(bt.getTag().toString(), "drawable", getContext().getPackageName());
	          	  if(resID==iconResID)
	          	  {
	          		selectedChildIndex=i;
	          		// MULTIPLY with an opaque blue tints the background; the early return means
	          		// only the first matching button is highlighted.
	          		bt.getBackground().setColorFilter(0xff0044ee,PorterDuff.Mode.MULTIPLY);
	          		return;
	          	  }
	          	}
	          }
	        }

	  }
}
