/*
 * Static and instance helpers for file, asset, URL and preference access. readFile turns a path
 * into a stream: it first swaps in a sibling name with _encrypt before the extension when that
 * file exists. It then opens http URLs, app assets (any path outside external storage and
 * /data/data/) or plain files. The storage root is cached in externalcacheDir until
 * purgeExternalCacheDir clears it. Most static helpers reach the app through
 * BmaPageOption.getinstance().shareActivity, which must be set before they run.
 */
package LORLEVIO.Util;

import LORLEVIO.Manager.BmaManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipFile;

public	class FileWriteRead extends Activity
{
	public static final String PREF_FILENAME_NOTIC = "NOTIC";
	public static final String PREF_KEYNAME_NOTIC_VERSION = "NOTIC_VERSION";
	public static final String PREF_KEYNAME_NOTIC_AD = "NOTIC_AD";
	public static final String PREF_KEYNAME_NOTIC_NON_SHOW = "NOTIC_NON_SHOW";
	public static final String PREF_FILENAME_BILLING = "BILLING";
	public static final String SERVER_URI = "http://content-cdn.example/2011/epublic/PM_Interaction/Alpha/Android/";

	static ZipFile zip = null;
	public static boolean aesstatus = false;
	// The image the book viewer shows while it opens a book.
	public static String SPLASHPATH = "";
	ProgressDialog dialog;
    public FileWriteRead()
    {

    }

    /**
     * Writes the text to a private file in the app's files folder, replacing any old content; path
     * is a file name for openFileOutput, not a folder path.
     */
    public boolean writeF(String path, String date)
    {
        return writeFile(path, date, MODE_PRIVATE);
    }

	/**
	 * Reads the stream to its end into memory, then writes it as text: the bytes are decoded with
	 * the default charset and re-encoded by getBytes. A read failure returns false with nothing
	 * written, and the stream is not closed here.
	 */
	public boolean writeF(String path, InputStream date)
	{
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		try
		{
			while (true)
			{
				int n = date.read(b);
				if (n == -1)
				{
					break;
				}
				sb.write(b, 0, n);
			}
		}
		catch (Exception e)
		{
			return false;
		}

		return writeFile(path, sb.toString(), MODE_PRIVATE);
	}

    /**
     * writestatus is an openFileOutput mode such as MODE_PRIVATE; returns false if opening or
     * writing fails.
     */
    private boolean writeFile(String path, String date, int writestatus)
    {
        FileOutputStream fileWrite = null;
        boolean isSuccess = true;
        try
        {
            fileWrite = openFileOutput(path, writestatus);
            fileWrite.write(date.getBytes());
            fileWrite.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            isSuccess = false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            isSuccess = false;
        }
        finally
        {
            if (fileWrite != null)
            {
                try
                {
                    fileWrite.close();
                }
                catch (IOException e)
                {

                }
            }
        }
        return isSuccess;
    }


    /**
     * path must contain '/': with none, lastIndexOf gives -1 and substring throws outside the try.
     * Everything before the last '/' is created as folders, then the stream is copied to path.
     */
    public void writeFile(String path, InputStream clsIs)
    {
        File dir = new File(path.substring(0, path.lastIndexOf("/")));
        dir.mkdirs();
        try
        {
            Copy2Phone(clsIs, path);
        }
        catch (Exception ex)
        {
            Log.d("!", "ex: " + ex);
        }
    }

    /**
     * mkdirs builds the whole path as folders, and the last level is then deleted so the copy can
     * create a file with that name; the parent folders stay.
     */
    public void WriteToCashFile(String path, InputStream clsIs)
    {
        File dir = new File(Environment.getExternalStorageDirectory() + "/.BMA", path);
        dir.mkdirs();
        if (dir.exists())
        {
            dir.delete();
        }
        try
        {
            Copy2Phone(clsIs, dir.getAbsolutePath());
        }
        catch (Exception ex)
        {
            Log.d("!", "ex: " + ex);
        }
    }

    /**
     * Only builds a File inside the cache folder of BmaManager's context; nothing is created on
     * disk.
     */
    public static File FileToCash(String path)
    {
        return new File(BmaManager.getInstance().getContext().getCacheDir(), path);
    }


    /**
     * Both streams are closed even when the copy throws.
     */
    public void Copy2Phone(InputStream is, String path) throws IOException
    {
        FileOutputStream fos = new FileOutputStream(path);
        try
        {
            Convert_InputStreamToFileOutputStream(is, fos);
        }
        finally
        {
            fos.close();
            is.close();
        }
    }

    //! InputStream To FileOutputStream
    public static void Convert_InputStreamToFileOutputStream(InputStream is, FileOutputStream fos) throws IOException
    {
        // Copies in 8 KB chunks through a BufferedInputStream until read returns -1, then closes
        // both streams itself, so the closes in Copy2Phone repeat them.
        int length;
        byte[] buffer = new byte[8192];

        BufferedInputStream bis = new BufferedInputStream(is);
        while ((length = bis.read(buffer)) >= 0)
        {
            fos.write(buffer, 0, length);
        }

        is.close();
        fos.flush();
        fos.close();
    }

    /**
     * Any exception, including one from a null stream, is printed and dropped.
     */
    public static void close(InputStream in)
    {
        try
        {
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    
    public static InputStream read(String path)
    {
        return readFile(path);
    }
    
    /**
     * Returns null on any failure instead of throwing, so callers must check the result.
     */
    private static InputStream readFile(String path)
    {
    	// Every test below uses the resolved name, so an existing _encrypt file is preferred over
    	// the plain one.
    	String sp = Check_Encrypt_Path(path);
        try
        {

            InputStream in = null;
            if (sp.startsWith("http://"))
			{
			    sp = new URL(new URL(sp), sp).toString();
			    URL url = new URL(sp);
			    URLConnection cn = url.openConnection();
			    cn.connect();
			    in = cn.getInputStream();
			}
            else if (IsAssets(sp))
            {
                // When AssetManager.open cannot find the name, class loader resources are tried,
                // and getResourceAsStream gives null for a missing one.
                try
                {
                    in = new WeakReference<InputStream>(BmaPageOption.getinstance().shareActivity.getApplicationContext().getAssets().open(sp)).get();
                }
                catch (FileNotFoundException e)
                {
                    in = new WeakReference<InputStream>(BmaPageOption.getinstance().shareActivity.getClass().getClassLoader().getResourceAsStream(sp)).get();
                }
            }
            else
            {
                // A missing file throws FileNotFoundException, which the outer catch turns into a
                // null result.
                FileInputStream fileinput = new WeakReference<FileInputStream>(new FileInputStream(sp)).get();
                in = new WeakReference<BufferedInputStream>(new BufferedInputStream(fileinput)).get();
                
            }
            if (!IsAssets(sp) && "".length() > 0 && !sp.contains(".plist") && !sp.contains(".wav") && !sp.contains(".mp3") && !sp.contains(".mp4") && !sp.contains(".caf"))
            {
                in = AES.inputsreamcrypt(
                        in);
            }
            
            return in;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Anything not under external storage or /data/data/ counts as an asset, for example a
     * relative name such as page1/bg.png.
     */
    public static boolean IsAssets(String source)
    {
        return !source.contains(Environment.getExternalStorageDirectory().getAbsolutePath()) && !source.startsWith("/data/data/");
    }
    /**
     * Reports whether pages come from assets by testing BMA_PATH as setBMA_PATH leaves it.
     */
    public static boolean IsAssets()
    {
        return BmaPageOption.BMA_PATH.length() == 0;
    }

    /**
     * Names ending in .zip are looked up under .BMA on external storage. Other paths count as
     * present without a check when pages come from assets; otherwise the file itself is tested.
     */
    public static boolean Is_Exist_Check(String source)
    {
        File fi;
        if (source.endsWith(".zip"))
        {
            fi = new WeakReference<File>(new File(Environment.getExternalStorageDirectory(), ".BMA/" + source)).get();
        }
        else
        {
            if (IsAssets()) return true;
            fi = new WeakReference<File>(new File(source)).get();
        }
        return fi.exists();
    }

    /**
     * Returns false only when the text from the last '_' is exactly _encrypt, as in book_encrypt.
     * a_encrypt.png still gives true, because that text is _encrypt.png.
     */
    public static boolean Is_Encrypt_Check(String source)
    {
        if (source.contains("_encrypt"))
        {
            int indexby_ = source.lastIndexOf("_");
            if (source.substring(indexby_).equals("_encrypt"))
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Inserts _encrypt before the last dot, or at the end when there is no dot, and keeps that
     * name only if such a file exists: a/b.png becomes a/b_encrypt.png. A dot in a folder name
     * counts too, so a.dir/b gives a_encrypt.dir/b.
     */
    public static String Check_Encrypt_Path(String source)
    {
    	int dot = source.lastIndexOf(".") < 0 ? source.length() : source.lastIndexOf(".");
    	String sp = source.substring(0, dot) + "_encrypt" + source.substring(dot);
        File fi = new WeakReference<File>(new File(sp)).get();
        if (!fi.exists()) sp = source;
        return sp;
    }
    /**
     * A package counts as installed when the package manager returns its icon; an unknown name
     * throws NameNotFoundException, which gives false.
     */
    public static boolean App_Is_Installed(String packageName)
	{
	  boolean installed = false;
	  try
	  {
	    installed = BmaPageOption.getinstance().shareActivity.getPackageManager().getApplicationIcon(packageName)!= null;
	  }
	  catch (PackageManager.NameNotFoundException e)
	  {
		  e.printStackTrace();
	  }
	 return installed;
	}
    
    /**
     * Opens the system uninstall screen for the package and returns at once, before the user
     * confirms or declines.
     */
    public static void App_Delete(String packageName)
	{
    	Uri packageURI = Uri.parse("package:"+packageName);
    	Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);    
    	BmaPageOption.getinstance().shareActivity.startActivity(uninstallIntent);

	}
    /**
     * action is an Intent action string; if no activity handles it, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    public static void App_Call(String action)
	{
		
    	Intent App_Call = new Intent(action);
    	BmaPageOption.getinstance().shareActivity.startActivity(App_Call);
	}
    //////////!!!STORE /////////
    public static boolean GetSharedPref(String fileName,String key){
    	// Mode 0 is MODE_PRIVATE, and a missing key reads as false.
    	SharedPreferences pref = BmaPageOption.getinstance().shareActivity.getSharedPreferences(fileName, 0);
    	return pref.getBoolean(key, false);
    }
    /**
     * commit writes synchronously, so the calling thread waits until the value is stored.
     */
    public static void SetSharedPref(String fileName,String key,boolean value){
    	SharedPreferences pref = BmaPageOption.getinstance().shareActivity.getSharedPreferences(fileName, 0);
    	SharedPreferences.Editor editor = pref.edit();
    	editor.putBoolean(key, value);
    	editor.commit();
    }
    //#### -STRING
    public static String GetSharedPref(String fileName, String key, boolean string)
	{
		// The boolean parameter is never read; it only tells this overload apart from the boolean
		// getter.
		SharedPreferences pref = BmaPageOption.getinstance().shareActivity.getSharedPreferences(fileName, Activity.MODE_PRIVATE);
		return pref.getString(key, "");
	}

	public static void SetSharedPref(String fileName,String key,String value)
	{
		SharedPreferences pref = BmaPageOption.getinstance().shareActivity.getSharedPreferences(fileName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
        editor.commit();
	}

    /**
     * Points BMA_PATH at the book folder the activity was started with (its "bundlename" extra);
     * without one the pages come from the assets and BMA_PATH is "".
     */
    public static void setBMA_PATH(Activity activity) {
        String bundle = activity.getIntent().getStringExtra("bundlename");
        BmaPageOption.BMA_PATH = bundle == null ? "" : bundle + "/";
    }

    /**
     * Deletes the BMA folder under the cached storage root with its whole tree; any failure, such
     * as a missing folder, is dropped.
     */
    public static void removeTempFile() {
        try {
            File dir = new WeakReference<File>(new File(getExternalStorageDirectory() + "/BMA")).get();
            deleteFile(dir);
        } catch(Exception e) {

        }
    }

    /**
     * listFiles gives null for a missing folder, so the for-each throws inside the try, the
     * exception is swallowed and nothing is deleted.
     */
    private static void	deleteFile(File file) {
        File[] subfile = file.listFiles();
        try {
            for(File sub : subfile) {
                if(sub.isDirectory()) {
                    deleteFile(sub);
                } else if(sub.isFile()) {
                    sub.delete();
                }
            }
            file.delete();
        } catch(Exception e) {

        }
    }

	/**
	 * Strips the text from the last dot, so img/a.png gives img/a. It returns null when the dot is
	 * missing, first or last, as in a, .png or a.
	 */
	public static String primaryPath(String path)
	{
		String texturePath = null;
		int i = path.lastIndexOf('.');
		if ((i > 0) && (i <= path.length() - 2))
		{
			texturePath = path.substring(0, i);
		}

		return texturePath;
	}
	/**
	 * Uses the app's external cache folder, falling back to a folder under external storage when
	 * the activity or that cache folder is unavailable; unlike getExternalStorageDirectory, the
	 * result is not cached.
	 */
	public static String getExternalStorageDirectoryByVideo() {
        String dirpath = "";
        try
        {
        	dirpath = BmaPageOption.getinstance().shareActivity.getApplicationContext().getExternalCacheDir().getAbsolutePath();
        }
        catch (Exception e)
        {
            dirpath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Bluepin";
        }
		return dirpath;
    }
    /**
     * Storage root shared by both getExternalStorageDirectory overloads; once set, it is returned
     * unchanged until purgeExternalCacheDir clears it.
     */
    private static String externalcacheDir = "";
    /**
     * When BMA_PATH lies under /data/data/, the root is the app's internal data folder, otherwise
     * its external cache folder. Any exception, such as a missing activity or external cache,
     * falls back to a folder under external storage.
     */
    public static String getExternalStorageDirectory() {
    	if(externalcacheDir.length() >= 1)
    		return externalcacheDir;
        try
        {
        	if(BmaPageOption.BMA_PATH.startsWith("/data/data/")) {
        		externalcacheDir = "/data/data/" + BmaPageOption.getinstance().shareActivity.getApplicationContext().getPackageName();
        	} else {
        		externalcacheDir = BmaPageOption.getinstance().shareActivity.getApplicationContext().getExternalCacheDir().getAbsolutePath();
        	}
        }
        catch (Exception e)
        {
            externalcacheDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Bluepin";
        }
		return externalcacheDir;
    }
    /**
     * Same rule, but the context comes from activity instead of BmaPageOption's shared activity;
     * both overloads fill the same cache.
     */
    public static String getExternalStorageDirectory(Activity activity) {
    	if(externalcacheDir.length() >= 1)
    		return externalcacheDir;
        try
        {
        	if(BmaPageOption.BMA_PATH.startsWith("/data/data/")) {
        		externalcacheDir = "/data/data/" + activity.getApplicationContext().getPackageName();
        	} else {
        		externalcacheDir = activity.getApplicationContext().getExternalCacheDir().getAbsolutePath();
        	}
        }
        catch (Exception e)
        {
            externalcacheDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Bluepin";
        }
		return externalcacheDir;
    }
    /**
     * Clears the cached root so the next getExternalStorageDirectory call recomputes it, for
     * example after BMA_PATH changes.
     */
    public static void	purgeExternalCacheDir() {
    	externalcacheDir = "";
    }
    
    ////pause check
    static private long pauseTime = 0;
    /**
     * elapsedRealtime keeps counting through deep sleep, so the measured pause includes time
     * asleep.
     */
    public static void	pauseTime_start() {
    	pauseTime = SystemClock.elapsedRealtime();
    }
    /**
     * The start mark is not reset, so repeated calls all measure from the same pauseTime_start.
     */
    public static void pauseTime_stop() {
    	long time = SystemClock.elapsedRealtime();
    	Log.d("FileWriteRead","pauseTime : " + (time - pauseTime));
    }
}
