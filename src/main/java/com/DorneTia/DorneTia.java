/*
 * Static bridge that gives game code a few platform actions through one stored Context: opening
 * store web pages, sharing a promo message through a specific app or its web share page, and
 * sending text through a system chooser. Init must run before any method that uses mContext, since
 * that field starts null and every launch and package lookup goes through it. Each share method
 * checks whether one app package is installed, picks one of two fixed messages at random, and then
 * builds either a targeted ACTION_SEND intent or an ACTION_VIEW intent on a share URL. Several
 * entry points have empty bodies.
 */
package com.DorneTia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DorneTia
{
	/**
	 * Seven leaderboard ids kept as strings; the array reference is final but its elements can
	 * still be reassigned.
	 */
	static final String[] LeaderboardID = {"585614","706566","706576","706586","706596","706616","706666"};
	/**
	 * 42 achievement ids in ascending order, each 10 above the previous one, so 917212 is followed
	 * by 917222 and the last is 917622.
	 */
	static final String[] AchievementID = {"917212","917222","917232","917242","917252","917262","917272",
		"917282","917292","917302","917312","917322","917332","917342","917352","917362","917372",
		"917382","917392","917402","917412","917422","917432","917442","917452","917462","917472",
		"917482","917492","917502","917512","917522","917532","917542","917552","917562","917572",
		"917582","917592","917602","917612","917622"};
	
	/**
	 * Public flag that starts false; nothing in this class reads or changes it.
	 */
	public static boolean m_isGameMenu = false;
	/**
	 * Single shared Context for all static methods; it is null until Init runs and is replaced by
	 * each later Init call.
	 */
	private static Context mContext;
	
	/**
	 * Stores the context used for package lookups and startActivity; call it before any share,
	 * rate or link method.
	 */
	public static void Init(Context context) {
		mContext = context;
	}
	
	// Leaderboard, achievement and dashboard calls are no-ops in this build.
	public static void SubmitScore(int leaderID, int score)
	{
	}
	
	public static void UnlockAchievement(int stage, int props)
	{
	}
	
	public static void OpenDashboard()
	{
	}
	
	// Only logs the request; always returns -1.
	public static int ReadLockFile(int stage, int props)
	{
		  Log.v("idealx", "ReadLockFile-stage:"+stage);
		  Log.v("idealx", "ReadLockFile-props:"+props);
		return -1;
	}
	
	/**
	 * Empty body like the three methods above, so callers get no result or callback.
	 */
	public static void requestUnlock(int stage, int props)
	{
	}
	
	public static void SearchFullVersion()
	{
	}
	
	/**
	 * Only writes an error-level log entry; no mail intent is built here.
	 */
	public static void helpMail()
	{
		Log.e("idealx", "helpMail");
	}
	
	public static void rateApp()
	{
		Log.e("idealx", "rateApp");
		// The system resolves an app that handles ACTION_VIEW for this http URI and opens the
		// store page in it.
		Uri uri= Uri.parse("http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl");  
		  
		Intent loadWeb = new Intent(Intent.ACTION_VIEW,uri);  

		// startActivity is wrapped so that a missing handler (ActivityNotFoundException) or any
		// other failure is printed instead of reaching the game code.
		try{
			mContext.startActivity(loadWeb);  
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void TDLinkTo()
	{
		Log.e("idealx", "TDLinkTo");
		// Same flow as rateApp, but it points at a different store listing.
		Uri uri= Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.sampledev.Defence3D");  
		  
		Intent loadWeb = new Intent(Intent.ACTION_VIEW,uri);  

		try{
			mContext.startActivity(loadWeb);  
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void facebook()
	{
		Intent intent = null;
		String shareStr;
        PackageInfo packageinfo = null;
        // getPackageInfo throws NameNotFoundException when the app is not installed; packageinfo
        // then stays null and selects the web fallback below.
        try {
            packageinfo = mContext.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e1) {
            packageinfo = null;
            e1.printStackTrace();
        }
        
        // Pick one of two share messages at random
        if((int)((Math.random()*10)%2) == 0)
        {
        	shareStr = "What a wonderful game! I’m playing #Seven Stars 3D Ⅱ#,would you like to join me? Download here:  "+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"(@sampledev).";
        }else
        {
        	shareStr = "Hi, I’m playing #Seven Stars 3DⅡ# developed by @sampledev. Would you like to join me? Download here:"+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"(@sampledev).";
        }
        
        
        // When the app is not installed, the web share page is opened with the store URL as its
        // query value.
        if(packageinfo == null)
        {
            try {
                URLEncoder.encode(shareStr,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.parse("http://www.facebook.com/sharer.php?u="+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl");
            intent = new Intent(Intent.ACTION_VIEW,uri);        
        }else
        {
                // When the app is installed, setPackage sends the plain text straight to that app,
                // so no chooser appears; the subject and the chosen message go in the standard
                // extras.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.facebook.katana");
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Seven Stars 3D II");
                intent.putExtra(Intent.EXTRA_TEXT, shareStr);
        }
        // Both branches above assign intent, so it is never null at this point.
        try{
        	mContext.startActivity(intent);
        }catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void twitter()
	{
		Intent intent = null;
		String shareStr;
        PackageInfo packageinfo = null;
        try {
            // Same installed-check, random pick and two-way intent as facebook(), with another
            // package and another web share URL.
            packageinfo = mContext.getPackageManager().getPackageInfo("com.twitter.android", 0);
        } catch (PackageManager.NameNotFoundException e1) {
            packageinfo = null;
            e1.printStackTrace();
        }
        
        // Pick one of two share messages at random
        if((int)((Math.random()*10)%2) == 0)
        {
        	shareStr = "What a wonderful game! I’m playing #Seven Stars 3D Ⅱ#,would you like to join me? Download here:  "+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"(@sampledev).";
        }else
        {
        	shareStr = "Hi, I’m playing #Seven Stars 3DⅡ# developed by @sampledev. Would you like to join me? Download here:"+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"(@sampledev).";
        }
        
        
        if(packageinfo == null)
        {
            try {
                URLEncoder.encode(shareStr,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.parse("http://twitter.com/home?status="+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl");      
            intent = new Intent(Intent.ACTION_VIEW,uri); 
        }else
        {
        	intent = new Intent(Intent.ACTION_SEND);    	
	        intent.setPackage("com.twitter.android");
	        intent.setType("text/plain");
	        intent.putExtra(Intent.EXTRA_SUBJECT, "Seven Stars 3D II");
            intent.putExtra(Intent.EXTRA_TEXT, shareStr);
        }
        try{
        	mContext.startActivity(intent);
        }catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void tencent()
	{
		Intent intent = null;
		String shareStr;
        PackageInfo packageinfo = null;
        try {
            packageinfo = mContext.getPackageManager().getPackageInfo("com.tencent.WBlog", 0);
        } catch (PackageManager.NameNotFoundException e1) {
            packageinfo = null;
            e1.printStackTrace();
        }
        
        // Pick one of two share messages at random
        if((int)((Math.random()*10)%2) == 0)
        {
        	shareStr = "今天才下的3D平衡球游戏#七星传说2#很中国！画面精美、关卡丰富、简单休闲很适合打发时间，你也来和我一起玩#七星传说2#吧！网址："+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"（分享自@sampledev）。";
        }else
        {
        	shareStr = "亲，#七星传说2#和我们以前玩的#七星传说#有很多不同！画面更精美、机关更丰富、关卡数量也成倍增长，这次一定玩的更过瘾！网址："+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"（分享自@sampledev）。";
        }
        
        // On this web path the URL-encoded message is stored back into shareStr, so the query
        // carries the escaped form: a space becomes + and each non-ASCII character becomes its
        // UTF-8 bytes as %XX triples.
        if(packageinfo == null)
        {
            try {
                shareStr = URLEncoder.encode(shareStr,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.parse("http://v.t.qq.com/share/share.php?title="+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"&title="+shareStr+"&pic=http://ecx.images-amazon.com/images/I/514DV849kCL._AA300_.jpg");      
            intent = new Intent(Intent.ACTION_VIEW,uri); 
        }else
        {
        	// The installed app receives the raw, unencoded message, because encoding happens only
        	// in the branch above.
        	intent = new Intent(Intent.ACTION_SEND);    	
	        intent.setPackage("com.tencent.WBlog");
	        intent.setType("text/plain");
	        intent.putExtra(Intent.EXTRA_SUBJECT, "七星传说2");
            intent.putExtra(Intent.EXTRA_TEXT, shareStr);
        }
        try{
        	mContext.startActivity(intent);
        }catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void sina()
	{
		Intent intent = null;
		String shareStr;
        PackageInfo packageinfo = null;
        try {
            // Mirrors tencent(): the message is encoded for the web path and sent raw to the
            // installed app.
            packageinfo = mContext.getPackageManager().getPackageInfo("com.sina.weibo", 0);
        } catch (PackageManager.NameNotFoundException e1) {
            packageinfo = null;
            e1.printStackTrace();
        }
        
        // Pick one of two share messages at random
        if((int)((Math.random()*10)%2) == 0)
        {
        	shareStr =  "今天才下的3D平衡球游戏@七星传说2 很中国！画面精美、关卡丰富、简单休闲很适合打发时间，你也来和我一起玩#七星传说2#吧！网址："+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"（分享自@示例工作室）。";
        }else
        {
	       	shareStr =  "亲，3D平衡球游戏@七星传说2 和我们以前玩的@七星传说 有很多不同！画面更精美、机关更丰富、关卡数量也成倍增长，这次一定玩的更过瘾！网址："+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"（分享自@示例工作室）。";
        }
        
        if(packageinfo == null)
        {
            try {
                shareStr = URLEncoder.encode(shareStr,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The share query is built from url, title and pic parameters, with title holding the
            // encoded message.
            Uri uri = Uri.parse("http://v.t.sina.com.cn/share/share.php?url="+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl"+"&title="+shareStr+"&pic=http://ecx.images-amazon.com/images/I/514DV849kCL._AA300_.jpg");
            intent = new Intent(Intent.ACTION_VIEW,uri); 
        }else
        {
        	intent = new Intent(Intent.ACTION_SEND);    	
	        intent.setPackage("com.sina.weibo");
	        intent.setType("text/plain");
	        intent.putExtra(Intent.EXTRA_SUBJECT, "七星传说2");
            intent.putExtra(Intent.EXTRA_TEXT, shareStr);
        }
        try{
        	mContext.startActivity(intent);
        }catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void mail()
	{
		// There is no installed-app check here; the chooser lets the user pick any app that
		// accepts a text/plain ACTION_SEND.
		Intent intent = new Intent(Intent.ACTION_SEND); 
	    intent.removeExtra("Seven Stars 3D II");
	    intent.setType("text/plain"); 
	    intent.putExtra(Intent.EXTRA_SUBJECT, "Seven Stars 3D II"); 
	    // The body is one fixed English string that ends with the store link, and no random pick
	    // is made.
	    intent.putExtra(Intent.EXTRA_TEXT, "Hi,"+"<<"+"Seven Stars 3D II"+">>"+" is much different from "+"<<"+"Seven Stars 3D"+">>"+"! More levels,more outstanding graphics, more impressive game scene, and breathtaking game-playing! Don't miss it this time! Check out here:"+"http://www.amazon.com/gp/product/B00821N2X6?ie=UTF8&ref=mas_dl");
	    try{
	    	// createChooser wraps the intent under the given title, and failures are caught and
	    	// printed as in the other methods.
	    	mContext.startActivity(Intent.createChooser(intent, "Seven Stars 3D II"));    	
	    }catch(Exception e){
			e.printStackTrace();
		}
	}

}
