/*
 * Shows a help menu with three buttons: How to use starts the tutorial chain at
 * LeftClickScreenActivity, About opens AboutScreenActivity, and More help opens the online help
 * page through Misc.CreateLinkIntent. The nested ListViewPagerAdapter serves two fixed pages to a
 * ViewPager through the older View-container callbacks.
 */
package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class HelpScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    setContentView(R.layout.helpscreen);
		Button buttonHowToUse = (Button) findViewById(R.id.button_Help_HowToUse);
		buttonHowToUse.setOnClickListener(new OnClickListener() {
			public void onClick(View view) { HowToUse(); }
		});
		Button buttonAbout = (Button) findViewById(R.id.button_Help_About);
		buttonAbout.setOnClickListener(new OnClickListener() {
			public void onClick(View view) { About(); }
		});
		Button buttonMoreHelp = (Button) findViewById(R.id.button_Help_MoreHelp);
		buttonMoreHelp.setOnClickListener(new OnClickListener() {
			public void onClick(View view) { MoreHelp(); }
		});
	}	
	
	private void HowToUse() {
		Intent in = new Intent(this, LeftClickScreenActivity.class);
		// The value 1 makes each tutorial page's Skip button return to HomeScreenActivity instead
		// of TimeToStartScreenActivity.
		in.putExtra(Globals.EXTRAS_COMINGFROM, 1);
		startActivity(in);
	}
	
	private void About() {
		Intent in = new Intent(this, AboutScreenActivity.class);
		startActivity(in);
	}
	
	private void MoreHelp() {
		Intent in = Misc.CreateLinkIntent(Globals.ONLINEHELP_WEBPAGE);
		startActivity(in);
	}
	
	
	/**
	 * A non-static inner class, so each instance needs an enclosing HelpScreenActivity; the
	 * Activity passed in supplies the layout inflater.
	 */
	public class ListViewPagerAdapter extends PagerAdapter {

	    protected static final String TAG = "ListViewPagerAdapter";
	    protected static final int NUM_VIEWS = 2;

	    protected final Activity mActivity;

	    public ListViewPagerAdapter(Activity activity) {
	        mActivity = activity;
	    }

	    @Override
	    public int getCount() {        
	        return NUM_VIEWS;
	    }

	    @Override
	    public void startUpdate(View container) {}

	    /**
	     * Position 0 inflates the homescreen layout and position 1 the welcomescreen layout; the
	     * inflated view is added to the pager and returned as the page's key object.
	     */
	    @Override
	    public Object instantiateItem(View container, final int position) {                
	        ViewPager viewPager = (ViewPager) container;
	        LayoutInflater layoutInflater = mActivity.getLayoutInflater();

	        View view = null;                        

	        if (position == 0) {                            
	            view = layoutInflater.inflate(R.layout.homescreen, null);            
	        } 
	        else if (position == 1) {               
	            view = layoutInflater.inflate(R.layout.welcomescreen, null);            
	        }

	        viewPager.addView(view, 0);

	        return view;
	    }

	    /**
	     * Removes the same view that instantiateItem returned for this page.
	     */
	    @Override
	    public void destroyItem(View container, int position, Object object) {
	        ViewPager viewPager = (ViewPager) container;

	        View view = (View) object;

	        viewPager.removeView(view);
	    }

	    @Override
	    public void finishUpdate(View container) {}

	    /**
	     * Pages match by identity because instantiateItem used the view itself as its key.
	     */
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        View objectView = (View) object;

	        return view == objectView;
	    }

	    /**
	     * No pager state is saved, and restoreState ignores what it is given.
	     */
	    @Override
	    public Parcelable saveState() {
	        return null;
	    }

	    @Override
	    public void restoreState(Parcelable state, ClassLoader loader) {}

	}
	
}
