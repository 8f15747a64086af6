/*
 * Wraps an IZysjSystemService handle so callers get plain return values instead of checked
 * RemoteExceptions. Each public method forwards its arguments unchanged to the service method of
 * the same name and returns what the service returns. If the call throws RemoteException, int
 * methods return -1 and String methods return null. No state is kept besides the service handle,
 * and no call depends on an earlier one.
 */
package android.app;

import android.os.IZysjSystemService;
import android.os.RemoteException;

public class ZysjSystemManager{
	/**
	 * Set by the constructor and used by every method. It is not null-checked, so a null handle
	 * throws NullPointerException on the first call rather than returning the fallback.
	 */
	IZysjSystemService mService;
	
    /**
     * Stores whatever handle the caller passes, with no connection or validation step, so the
     * manager is ready for calls at once.
     */
    public ZysjSystemManager(IZysjSystemService mService) {
		super();
		this.mService = mService;
	}
    
    public int get_zysj_gpio_value(int group)
    {
        // -1 is the fallback value. A service that itself returns -1 can't be told apart from a
        // failed remote call.
        int gpio_value = -1;
	       // Only RemoteException is caught. Runtime exceptions thrown by the service proxy still
	       // reach the caller.
	       try {
	    	   gpio_value = mService.get_zysj_gpio_value(group);
	       } catch (RemoteException e) { }
       return (gpio_value);
	}
	
	/**
	 * Like the getter above, this swallows RemoteException without logging, so a failed set shows
	 * only as -1.
	 */
	public int set_zysj_gpio_value(int group, int value)
	{
        int result = -1;
       try {
    	   result = mService.set_zysj_gpio_value( group, value);
       } catch (RemoteException e) { }
       return (result);
	}
	/**
	 * This is the last method whose catch block is empty. From here on, each failure also prints a
	 * stack trace before the fallback is returned.
	 */
	public int ZYSystemBar(int state)
	{
        int result = -1;
	           try {
	        	   result = mService.ZYSystemBar(state);
	           } catch (RemoteException e) { }			
		return result;
	}
	
	/**
	 * Returns -1 when the remote call fails. Any other value comes straight from the service,
	 * whose meaning is defined there.
	 */
	public int ZYRebootSys()
	{
        int result = -1;
	           try {
	        	   result = mService.ZYRebootSys();
	           } catch (RemoteException e) { 
	        	    e.printStackTrace();
				   }
		return result;
	}
	
	public int ZYShutdownSys()
	{
        int result = -1;
	           try {
	        	   result = mService.ZYShutdownSys();
	           } catch (RemoteException e) { 
	        	    e.printStackTrace();
	           }
		return result;
	}
	
	
	/**
	 * This reads the value that ZYsetScreenDirection writes, but the two are kept in step only by
	 * the service; nothing is cached here.
	 */
	public int ZYgetScreenDirection(){
        int result = -1;
	           try {
	        	   result = mService.ZYgetScreenDirection();
	           } catch (RemoteException e) { 
	        	    e.printStackTrace();
	           }
		return result;
	}
	
	public int ZYsetScreenDirection(int rotate){
        int result = -1;
	        try {
	        	  result = mService.ZYsetScreenDirection(rotate);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	/**
	 * String methods start from null, so a null return means either a failed call or a null from
	 * the service.
	 */
	public String ZYgetScreenResolution()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetScreenResolution();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public int ZYgetBackLight(){
        int result = -1;
	           try {
	        	   result = mService.ZYgetBackLight();
	           } catch (RemoteException e) { 
	        	    e.printStackTrace();
	           }
		return result;
	}
	
	/**
	 * The level is passed through unchecked. Any range limits are enforced, if at all, by the
	 * service.
	 */
	public int ZYsetBackLight(int backageLight){
        int result = -1;
	        try {
	        	  result = mService.ZYsetBackLight(backageLight);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public int ZYturnOnScreen()
	{
        int result = -1;
	        try {
	        	  result = mService.ZYturnOnScreen();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public int ZYturnOffScreen()
	{
        int result = -1;
	        try {
	        	  result = mService.ZYturnOffScreen();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	/**
	 * Each Wi-Fi and Ethernet getter below is a separate remote call. Reading several fields one
	 * after another can mix values if the configuration changes in between.
	 */
	public String ZYgetWifiIp()
	{
        String result = null;
	        try {
	        	  result = mService.ZYgetWifiIp();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public String ZYgetWifiMacAddress()
	{
        String result = null;
	        try {
	        	  result = mService.ZYgetWifiMacAddress();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public String ZYgetWifiGatWay()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetWifiGatWay();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public String ZYgetWifiNetMask()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetWifiNetMask();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public String ZYgetWifiDns1()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetWifiDns1();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public String ZYgetWifiDns2()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetWifiDns2();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	/**
	 * All five strings go to the service as given, including nulls or empty values. Their format
	 * isn't checked here.
	 */
	public int ZYsetWifiStaticMode(String ip, String gw, String mask, String dns1, String dns2)
	{
        int result = -1;
	        try {
	        	  result = mService.ZYsetWifiStaticMode(ip, gw, mask, dns1, dns2);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}

	/**
	 * Takes no arguments, so any static settings passed earlier are not cleared by this class.
	 */
	public int ZYsetWifiDhcpMode()
		{
        int result = -1;
	        try {
	        	  result = mService.ZYsetWifiDhcpMode();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	public String ZYgetEthIp()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetEthIp();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public String ZYgetEthGatWay()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetEthGatWay();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public String ZYgetEthNetMask()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetEthNetMask();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result; 
	}
	
	public String ZYgetEthDns1()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetEthDns1();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result; 
	}
	
	public String ZYgetEthDns2()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetEthDns2();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public String ZYgetEthMacAddress()
	{
		String result = null;
	        try {
	        	  result = mService.ZYgetEthMacAddress();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public int ZYsetEthTurnOn()
	{
        int result = -1;
	        try {
	        	  result = mService.ZYsetEthTurnOn();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public int ZYsetEthTurnOff()
	{
        int result = -1;
	        try {
	        	  result = mService.ZYsetEthTurnOff();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	/**
	 * Same pass-through as the Wi-Fi variant: address strings are neither parsed nor validated
	 * before the remote call.
	 */
	public int ZYsetEthStaticMode(String  ip, String  gw, String  mask, String  dns1, String  dns2)
	{
        int result = -1;
	        try {
	        	  result = mService.ZYsetEthStaticMode(ip,  gw,  mask,  dns1,  dns2);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	public int ZYsetEthDhcpMode()
	{
        int result = -1;
	        try {
	        	  result = mService.ZYsetEthDhcpMode();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	/**
	 * The int flag is forwarded without any mapping to boolean or range check.
	 */
	public int ZYsetAdbWiress(int flag)
	{
        int result = -1;
	        try {
	        	  result = mService.ZYsetAdbWiress(flag);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	
	public int ZYresetSys()
	{
        int result = -1;
	        try {
	        	  result = mService.ZYresetSys();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	/**
	 * Date and time are separate strings forwarded as-is. Their expected format is fixed by the
	 * service, not by this method.
	 */
	public int ZYsetSysTime(String  date, String  time)
	{
        int result = -1;
	        try {
	        	  result = mService.ZYsetSysTime(date,time);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	/**
	 * Returns the service's String result, or null on RemoteException. The path, name and display
	 * id are not checked locally.
	 */
	public String ZYShotScreen(String absolutePath, String screenName, int dis_Id)
	{
		String result = null;
	        try {
	        	  result = mService.ZYShotScreen(absolutePath, screenName, dis_Id);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	/**
	 * cmd is passed through unchanged next to the date and time strings. This class gives no
	 * meaning to its values.
	 */
	public int setTimeToRtc(int cmd, String date, String time)
	{
		int result = -1;
	        try {
	        	  result = mService.setTimeToRtc(cmd, date, time);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	/**
	 * The package argument is forwarded without checking that it exists or is readable.
	 */
	public int ZYrecoverySystem(String updatePack)
	{
		int result = -1;
	        try {
	        	  result = mService.ZYrecoverySystem(updatePack);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	/**
	 * Both the package path and the package name are forwarded unchanged. -1 covers only a failed
	 * remote call.
	 */
	public int ZYSilentInstallation(String updatePack, String packName)
	{
		int result = -1;
	        try {
	        	  result = mService.ZYSilentInstallation(updatePack, packName);
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
	
	
	/**
	 * Like every other getter here, this makes a fresh remote call each time with no caching.
	 */
	public int ZYgetHdmiInStatus()
	{
		int result = -1;
	        try {
	        	  result = mService.ZYgetHdmiInStatus();
	         } catch (RemoteException e) { 
	        	   e.printStackTrace();
	         }
		return result;
	}
}
