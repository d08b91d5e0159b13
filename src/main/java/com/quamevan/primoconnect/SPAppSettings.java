package com.quamevan.primoconnect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.quamevan.primoconnect.models.MyDrinkModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Lazy singleton over the default SharedPreferences. Every setter updates the in-memory field and
 * writes it with apply, so getters never read from disk.
 */
public class SPAppSettings{
	private static SPAppSettings mSharedInstance = null;
		
	private Context mContext;
	private SharedPreferences mPreferences;
	
	// keys for save/restore of data to preferences.
	private final String PRIMO_DEVICE_NAME = "PRIMO_DEVICE_NAME_";
	private final String PRIMO_DEVICE_NAME_DEF_VAL = "Primo+";
	private String mPrimoDeviceName;

	private final String DAILY_GOAL_TARGET = "DAILY_GOAL_TARGET_";
	private final float DAILY_GOAL_TARGET_DEF_VAL = 5f;
	private float mDailyGoalTarget;

	private final String MY_PRIMO_DRINKS = "MY_PRIMO_DRINKS";
	private final String MY_PRIMO_DRINKS_DEF_VAL = "";
	private String mMyPrimoDrinks;

	private final String SHOW_WELCOME_SCREEN = "SHOW_WELCOME_SCREEN";
	private final boolean SHOW_WELCOME_SCREEN_DEF_VAL = true;
	private boolean mShowWelcomeScreen;

	private final String MIX_DRINK_INDEX = "MIX_DRINK_INDEX";
	private final int MIX_DRINK_INDEX_DEF_VAL = -1;
	private int mMixDrinkIndex;

	private final String MIX_DRINK_TIMESTAMP = "MIX_DRINK_TIMESTAMP";
	private final long MIX_DRINK_TIMESTAMP_DEF_VAL = 0;
	private long mMixDrinkTimestamp;

		
    /**
     * This is not synchronized; it relies on being called from the main thread. PrimoApp must
     * already exist, because its instance is the Context.
     */
    public static SPAppSettings getSharedInstance()
    {
        if(mSharedInstance == null)
        	mSharedInstance = new SPAppSettings(PrimoApp.getSharedInstance());
        return mSharedInstance;
    }

    /**
     * Only global values are loaded here. The device name and daily goal are keyed per device and
     * stay unset until initPrimoStoredData is called.
     */
    private SPAppSettings(Context ctx)
    {
        Initialize(ctx);
        restoreMyPrimoDrinks();
        restoreMixDrinkIndex();
        restoreMixDrinkTimestamp();
        restoreShowWelcomeScreen();
    }

    /**
     * This must run after a device identifier is known and before getPrimoDeviceName or
     * getDailyGoalTarget. Until then those return null and 0.
     */
    public void initPrimoStoredData(String _deviceIdentifier, String deviceRealName) {
        restorePrimoDeviceName(_deviceIdentifier, deviceRealName);
        restoreDailyGoalTarget(_deviceIdentifier);
    }

    // ========================================================= //
    /**
     * Initialize
     * @param ctxt (Context)
     */
    public void Initialize(Context ctxt)
    {
    	mContext = ctxt;
        // allows to retrieve the SharedPreferences data.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }
    
    // ========================================================= //
    /**
     * function to save a Long value to the preferences.
     * @param Key (String)
     * @param  val (long)
     */
    private void saveLong(String Key, long val)
    {
        // apply writes asynchronously; a read straight after still sees the new value, because the
        // in-memory preferences map is updated first.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(Key, val);
        editor.apply();
    }
    
    // ========================================================= //
    /**
     * function to restore a Long value from the preferences.
     * @param Key (String)
     * @param defVal (long)
     * @return Long value stored in the preferences or default value.
     */
    private long restoreLong(String Key, long defVal)
    {
    	return mPreferences.getLong(Key, defVal);
    }
    
    // ========================================================= //
    /**
     * function to save an Integer value to the preferences.
     * @param  Key (String)
     * @param  val (int)
     */
    private void saveInt(String Key, int val)
    {
        SharedPreferences.Editor editor = mPreferences.edit();
       	editor.putInt(Key, val);
        editor.apply();
    }
    
    // ========================================================= //
    /** 
     * function to restore an integer value from the preferences.
     * @param  Key (String)
     * @param  defVal (int)
     * @return Integer value stored in the preferences or default value.
     */
    private int restoreInt(String Key, int defVal)
    {
    	return mPreferences.getInt(Key, defVal);
    }
       
    // ========================================================= //
    /**
     * function to save a Float value to the preferences.
     * @param  Key (String)
     * @param  val (float)
     */
    private void saveFloat(String Key, float val)
    {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat(Key, val);
        editor.apply();
    }
    
    // ========================================================= //
    /**
     * function to restore a Float value from the preferences.
     * @param Key (String)
     * @param defVal (float)
     * @return Float value stored in the preferences or default value.
     */
    private float restoreFloat(String Key, float defVal)
    {
    	return mPreferences.getFloat(Key, defVal);
    }
    
    // ========================================================= //
    /**
     * function to save a String value to the preferences.
     * @param Key (String)
     * @param val (String)
     */
    private void saveString(String Key, String val)
    {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(Key, val);
        editor.apply();
    }
    
    // ========================================================= //
    /**
     * function to restore a String value from the preferences.
     * @param Key (String)
     * @param defVal (String)
     * @return String value stored in the preferences or default value.
     */
    private String restoreString(String Key, String defVal)
    {
    	return mPreferences.getString(Key, defVal);
    }
    
    // ========================================================= //
    /**
     * function to save a Boolean value to the preferences.
     * @param Key (String)
     * @param val (boolean)
     */
    private void saveBoolean(String Key, boolean val)
    {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(Key, val);
        editor.apply();
    }
    
    // ========================================================= //
    /**
     * function to restore a Boolean value from the preferences.
     * @param Key (String)
     * @param defVal (boolean)
     * @return Boolean value stored in the preferences or default value.
     */
    private boolean restoreBoolean(String Key, boolean defVal)
    {
    	return mPreferences.getBoolean(Key, defVal);
    }
    
    // ----------  setting & restoring and getting vars values from shared preferences --------- //
    // ========================================================= //
    /**
     * set Primo's device name value
     * @param (String) value
     */
    public void setPrimoDeviceName(String _identifier, String _name){
    	mPrimoDeviceName = _name;
        // The key is the prefix plus the identifier, for example "PRIMO_DEVICE_NAME_" plus "AB12",
        // so each device keeps its own name.
        saveString(PRIMO_DEVICE_NAME + _identifier, mPrimoDeviceName);
    }

    /**
     * get Primo's device name value
     * @return (String) value
     */
    public String getPrimoDeviceName(){
    	return mPrimoDeviceName;
    }

    /**
     * restore Primo's device name value
     */
    private void restorePrimoDeviceName(String _identifier, String deviceRealName){
    	// If no name has been saved for this identifier, the device's own reported name is used
    	// instead of PRIMO_DEVICE_NAME_DEF_VAL.
    	mPrimoDeviceName = restoreString(PRIMO_DEVICE_NAME + _identifier, deviceRealName);
    }
    
    // ========================================================= //
    /**
     * set the daily goal target value
     * @param (float) value
     */
    public void setDailyGoalTarget(String _identifier, float _target){
    	mDailyGoalTarget = _target;
        saveFloat(DAILY_GOAL_TARGET + _identifier, mDailyGoalTarget);
    }

    /**
     * get the daily goal target value
     * @return (float) value
     */
    public float getDailyGoalTarget(){
    	return mDailyGoalTarget;
    }

    /**
     * restore the daily goal target value
     */
    private void restoreDailyGoalTarget(String _identifier){
    	// Falls back to 5 when this device has no saved goal.
    	mDailyGoalTarget = restoreFloat(DAILY_GOAL_TARGET + _identifier, DAILY_GOAL_TARGET_DEF_VAL);
    }
    
    // ========================================================= //
    /**
     * save the json object as string of the user's created drinks
     */
    public void setMyPrimoDrinks(String _drinks){
    	mMyPrimoDrinks = _drinks;
        saveString(MY_PRIMO_DRINKS, mMyPrimoDrinks);
    }

    /**
     * get the list of user's created drinks
     * @return (List<MyDrinkModel>) my drinks
     */
    public List<MyDrinkModel> getMyPrimoDrinks(){
        Type listType = new TypeToken<ArrayList<MyDrinkModel>>(){}.getType();
        // A null or empty string gives a new empty list rather than null. The string is parsed
        // again on every call, so each call returns a fresh list.
        return (mMyPrimoDrinks != null && !mMyPrimoDrinks.isEmpty()) ?
				PrimoApp.getGson().fromJson(mMyPrimoDrinks, listType)
                : new ArrayList<MyDrinkModel>();
    }

	/**
	 * get the user's created drinks json object
	 * @return (String) json object of the list
	 */
	public String getMyPrimoDrinksJSON(){
		return mMyPrimoDrinks;
	}

    /**
     * restore the json object of the user's created drinks
     */
    private void restoreMyPrimoDrinks(){mMyPrimoDrinks = restoreString(MY_PRIMO_DRINKS, MY_PRIMO_DRINKS_DEF_VAL);}
    
    // ========================================================= //
    /**
     * set the show welcome screen flag
     * @param (boolean) showWelcomeScreen
     */
    public void setShowWelcomeScreen(boolean showWelcomeScreen){
    	mShowWelcomeScreen = showWelcomeScreen;
        saveBoolean(SHOW_WELCOME_SCREEN, mShowWelcomeScreen);
    }

    /**
     * get the show welcome screen flag
     * @return (boolean)
     */
    public boolean isShowWelcomeScreen(){
		return mShowWelcomeScreen;
    }

    /**
     * restore the show welcome screen flag
     */
    private void restoreShowWelcomeScreen(){mShowWelcomeScreen = restoreBoolean(SHOW_WELCOME_SCREEN, SHOW_WELCOME_SCREEN_DEF_VAL);}

    // ========================================================= //
    /**
     * set the mix drink index
     * @param (int) mixDrinkIndex
     */
    public void setMixDrinkIndex(int _index){
        mMixDrinkIndex = _index;
        saveInt(MIX_DRINK_INDEX, mMixDrinkIndex);
    }

    /**
     * get the mix drink index
     * @return (int)
     */
    public int getMixDrinkIndex(){
        return mMixDrinkIndex;
    }

    /**
     * restore the mix drink index
     */
    private void restoreMixDrinkIndex(){mMixDrinkIndex = restoreInt(MIX_DRINK_INDEX, MIX_DRINK_INDEX_DEF_VAL);}

    /**
     * clear the mix drink index
     */
    public void clearMixDrinkIndex(){setMixDrinkIndex(-1);}

    // ========================================================= //
    /**
     * set the mix drink time stamp
     * @param (long) mixDrinkTimestamp
     */
    public void setMixDrinkTimestamp(long _timestamp){
        mMixDrinkTimestamp = _timestamp;
        saveLong(MIX_DRINK_TIMESTAMP, mMixDrinkTimestamp);
    }

    /**
     * get the mix drink time stamp
     * @return (long)
     */
    public long getMixDrinkTimestamp(){
        return mMixDrinkTimestamp;
    }

    /**
     * restore the mix drink time stamp
     */
    private void restoreMixDrinkTimestamp(){mMixDrinkTimestamp = restoreLong(MIX_DRINK_TIMESTAMP, MIX_DRINK_TIMESTAMP_DEF_VAL);}

    /**
     * clear the mix drink time stamp
     */
    public void clearMixDrinkTimestamp(){setMixDrinkTimestamp(0);}
}
