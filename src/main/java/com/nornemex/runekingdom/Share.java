/*
 * Static helpers that open a URL, compose a feedback mail, send a one-value TalkingData event and
 * exit the process; two of the methods are native. Each intent is started through
 * runekingdom.sharedContext, so these helpers work only after the activity's onCreate has set it.
 */
package com.nornemex.runekingdom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class Share{
	public static void sendUrl(String url) {
		Intent intent=new Intent();  
		intent.setAction(Intent.ACTION_VIEW);    
		intent.setData(Uri.parse(url));  
		runekingdom.sharedContext.startActivity(intent);
    }

	
	public native static void ShareCB(int shareid);
	public static void sendMail(String mailaddress, String subject, String bodytext)
    {
                     String myCc = "cc";
                     // After four blank lines, the game version and device details are appended
                     // with HTML-style breaks, for example "<br>Device:" followed by Build.DEVICE.
                     bodytext += "<br><br><br><br>";
                     bodytext += "<br>GameVersion:" + Share.getVersion();
                     bodytext += "<br>MANUFACTURER:" + Build.MANUFACTURER;
                     bodytext += "<br>Device:" + Build.DEVICE;
                     bodytext += "<br>VERSION.RELEASE:" + Build.VERSION.RELEASE;
                     bodytext += "<br>VERSION_CODES.BASE:1";
                     bodytext += "<br>CPU_ABI:" +Build.CPU_ABI;
                     Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
                     myIntent.setType("plain/text");
                     myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mailaddress });
                     myIntent.putExtra(android.content.Intent.EXTRA_CC, myCc);
                     myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                     myIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodytext);

                     // The chooser is titled with the subject and lets the user pick the app that
                     // sends the mail.
                     runekingdom.sharedContext.startActivity(Intent.createChooser(myIntent, subject));
}
	public static String getVersion()
    {
    	return runekingdom.sharedContext.getVersion();
    }

	
	// 由native层实现的签名校验
	public native static boolean signNatif(Context pContext);
	
    public static void CountData(String kid, String kname, int val)
	{
		// Sends event kid with a single entry that maps kname to val.
		Map<String, Object> eventmap = new HashMap<String, Object>();
		eventmap.put(kname, val);
		TalkingDataGA.onEvent(kid, eventmap);
		
	}
    
    public static void ExitGame()
    {
    	// Ends the process at once, without going through the activity lifecycle callbacks.
    	System.exit(0);
    }
}
