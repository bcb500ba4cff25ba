/*
 * Runs one zip download at a time on a worker thread and reports its progress to a listener on the
 * handler's thread. Download stops any previous run. The worker then streams the URL into a file
 * in dirPath and sends one progress message per buffer read. Once the file reaches the reported
 * length, it sends a completion and unpacks the file into dirPath through UnZip. Every report goes
 * through sendMessage to the singleton instance, and handleMessage maps its result code to a
 * listener call; error codes also cancel the run. The ThreadStart flag is shared between threads:
 * remove and CanCle clear it, so the read and unzip loops stop at their next check.
 */
package LORLEVIO.Util;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadClass extends Handler
{
	
	/**
	 * Worker threads post every message to this instance rather than to the object that started
	 * them, so reports reach the object getInstance returns.
	 */
	private static DownloadClass instance = null;
	/**
	 * Progress record of the current run; remove and CanCle mark it and set it to null, and UnZip
	 * reads and updates it.
	 */
	private ProcessingDATA downloadData = null;
	/**
	 * Current worker thread, or null when none has been started since the last teardown.
	 */
	private Thread Download = null;
	private DownloadListener listner = null;
	/**
	 * Message what value sent for NullPointerException failures; handleMessage ignores messages
	 * carrying it, so no listener hears of them.
	 */
	private static final int	NULLPOINT		= -32563654;						//!< NULLPOINT
	/**
	 * Checked by the copy loop and the unzip loop on the worker thread; the loops test this flag,
	 * not the thread's interrupt status.
	 */
	private boolean ThreadStart = true;

	public	static DownloadClass getInstance() {
		if(instance == null) {
			instance = new DownloadClass();
		}
		return instance;
	}
	
	/**
	 * Only one listener is kept: a new call replaces the previous one, and null means reports
	 * reach no listener.
	 */
	public void	setListner(final DownloadListener lisner) {
		listner = lisner;
	}
	
	@Override
	/**
	 * 다운로드 현황에 관한 메세지를 처리하는 핸들러
	 */
	public void handleMessage(Message msg) {
		// NULLPOINT messages carry no obj, so they are dropped here, before msg.obj is cast.
		if(msg.what != NULLPOINT) {
			if(listner != null) {
				ProcessingDATA data = (ProcessingDATA) msg.obj;
				// The negative codes -2022, -2000 and -1001 are failures, and they also cancel the
				// run, which deletes the path held by downloadData. 1000 marks the finished
				// download before unzipping. 2000 marks the end of unzipping and also tears the
				// worker down. 1111 is progress, and 1122 reports a stop without cancelling. Any
				// other code, such as 2111, reaches no listener.
				switch(data.getResult()) {
				case -2022:
					listner.ERROR(data);
					CanCle();
					break;
					
				case -2000:
					listner.ERROR(data);
					CanCle();
					break;
					
				case -1001:
					listner.ERROR(data);
					CanCle();
					break;
					
				case 1000:
					listner.Complete(data);
					break;
					
				case 1111:
					listner.Downloading(data);
					break;
					
				case 1122:
					listner.ERROR(data);
					break;
					
				case 2000:
					listner.Complete(data);
					remove();
					break;
				}
			}
		}
	}
	
	/**
	 * 다운로드 쓰레드를 정지시키고 null로만든다.
	 */
	private void	remove() {
		// The flag is cleared first so that a worker still inside its loops leaves them at the
		// next check.
		ThreadStart = false;
		if(Download != null) {
			if(Download.isAlive()) {
				try {
					Download.interrupt();
				} catch(NoSuchMethodError e) {
					e.printStackTrace();
				}
			}
			Download = null;
		}
		if(downloadData != null) {
			// The record is marked 1000 and dropped here, but the worker keeps its own reference
			// to it and may go on writing to it.
			downloadData.setDownloadData(1000, 0, false);
			downloadData = null;
		}
	}
	
	/**
	 * 다운로드 임시 파일을 삭제 해주는 메소드
	 * @param filepath
	 */
	public void	DeleteDir(final String filepath) {
		// Paths shorter than five characters are ignored, so a root such as "/" is never deleted
		// recursively.
		if(filepath.length() < 5) return;
		File file = new File( filepath );
		File[] childFileList = file.listFiles();
		// listFiles gives null for a plain file or a missing path, so the path is simply deleted
		// as a file; deleting a missing path fails quietly.
		if(childFileList == null) {
			file.delete();
			return;
		}
		try {
			// Children go first, recursing into subfolders, because File.delete removes a
			// directory only once it is empty.
			for( File childFile : childFileList ) {
				if(childFile.isDirectory()) {
					DeleteDir(childFile.getAbsolutePath());
				} else {
					childFile.delete();
				}
			}
			file.delete();
		} catch(NullPointerException e) {
			e.printStackTrace();
			
		}
	}
	
	/**
	 * 다운로드 쓰레드 시작 쓰레드 실행을 위해서는 true 중지를 위해서는 false
	 * @param flag
	 */
	private void	Start(boolean flag) {
		ThreadStart = flag;
	}
	
	/**
	 * 다운로드를 취소하는 메소드
	 * @return
	 */
	public boolean CanCle() {
		// Same teardown as remove, but it also deletes everything under
		// downloadData.getFilePath(); it always returns true.
		ThreadStart = false;
		if(Download != null) {
			if(Download.isAlive()) {
				try {
					Download.interrupt();
				} catch(NoSuchMethodError e) {
					e.printStackTrace();
				}
			}
			Download = null;
		}
		if(downloadData != null) {
			// Any exception while deleting is dropped, and downloadData then stays non-null.
			try {
				DeleteDir(downloadData.getFilePath());
				downloadData.setDownloadData(1000, 0, false);
				downloadData = null;
			} catch(Exception e) {

			}
		}
		return true;
	}
	
	/**
	 * 다운로드 메소드
	 * @param dirPath Phone path
	 * @param bundle_Name bundle folder name
	 * @param DownURL ~~.zip URL
	 */
	public void Download(final String dirPath, final String bundle_Name, final String DownURL)
	{
        // remove clears ThreadStart, so Start(true) must come after it or the new worker would
        // stop at once.
        remove();
        Start(true);
        // The fresh record must exist before the thread object is built, because the worker's
        // field initializer copies this reference.
        downloadData = new ProcessingDATA();
        Download = new Thread() {
        	// The worker keeps its own report, which a cancel on the main thread does not null.
        	ProcessingDATA downloadData = DownloadClass.this.downloadData;
        	public void run() {
        		// Stays -1 when the failure happens before any byte is written, and that value
        		// goes into the -1001 report.
        		int process_size = -1;
        		InputStream input = null;
        		FileOutputStream output = null;
        		try {
        			URL url = new URL(DownURL);
        			URLConnection cn = url.openConnection();
        			cn.connect();
        			// dirPath and bundle_Name are joined by plain concatenation, so dirPath needs
        			// a trailing separator; mkdir creates only the last level, so its parent must
        			// already exist.
        			File f = new File(dirPath + bundle_Name);
        			if(f.exists()) {
        				DeleteDir(dirPath + bundle_Name);
        				f.mkdir();
        			} else {
        				f.mkdir();
        			}
        			input = cn.getInputStream();
        			// Everything after the last '/' of the URL becomes the file name, so a URL
        			// ending in /a.zip is saved as dirPath/a.zip, beside the bundle folder rather
        			// than inside it.
        			String filename = DownURL.substring(DownURL.lastIndexOf("/") + 1); // 파일 이름.확장자
        			// getContentLength is -1 when the server sends no length; the completion test
        			// below then passes for any file length.
        			downloadData.setSize(cn.getContentLength());
        			downloadData.setPath(dirPath); // 경로
        			downloadData.setFilename(filename);
        			File outfile = new File(dirPath, filename);
        			if (outfile.exists())outfile.delete();
        			
        			outfile.createNewFile();
    				output = new FileOutputStream(outfile);
        			byte[] buffer = new byte[1024];
        			int readNum = 0;
        			// The loop ends on end of stream, on a zero-length read, or once ThreadStart
        			// is cleared.
        			while (readNum != -1 && ThreadStart) {
        				readNum = input.read(buffer);
        				if (readNum <= 0) {
        					break;
        				}
        				output.write(buffer, 0, readNum);
        				// Progress is the file's size on disk after each unbuffered write; for
        				// example, three full reads give 3072.
        				process_size = (int) outfile.length();
        				if(downloadData == null) {
        					downloadData = new ProcessingDATA();
        				}
        				downloadData.setDownloadData(1111, process_size, false);
        				// Each report goes as its own copy, as the worker goes on changing downloadData.
        				ProcessingDATA report = new ProcessingDATA();
        				report.setSize((int) downloadData.getSize());
        				report.setDownloadData(1111, process_size, false);
        				Message msg = Message.obtain( instance, 0, report );
        				instance.sendMessage( msg );
        			}
        				
        			// A cleared flag here means the loop was stopped from outside, so the else
        			// branch reports 1122 instead of completing.
        			if(ThreadStart) {
        				input.close();
        				output.close();
        				// Only a file at least as long as the reported size counts as complete; a
        				// shorter file with the flag still set sends nothing further.
        				if(outfile.length() >= downloadData.getSize()) {
           					process_size = (int) outfile.length();
           					ProcessingDATA Data = new ProcessingDATA();
           					Data.setDownloadComplete(1000, dirPath, filename, true);
           					Message msg = Message.obtain( instance, 0, Data);
           					instance.sendMessage( msg );
	        				// Unzipping runs on this worker thread, so ThreadStart also stops it;
	        				// extraction goes into getPath(), which was set to dirPath above.
	        				UnZip(downloadData.getFilePath(), downloadData.getPath());
        				}
        			} else {
        				input.close();
        				output.close();
        				process_size = (int) outfile.length();
        				downloadData.setDownloadComplete(1122, dirPath, filename, true);
        				Message msg = Message.obtain( instance, 0, downloadData);
        				instance.sendMessage( msg );
        			}
        		} catch(MalformedURLException e) {
        			// Bad URLs and I/O failures both report -1001 with the bytes reached so far,
        			// and handleMessage then cancels the run.
        			e.printStackTrace();
    				if(downloadData == null) {
    					downloadData = new ProcessingDATA();
    				}
        			downloadData.setDownloadData(-1001, process_size, false);
        			Message msg = Message.obtain( instance, 0, downloadData );
        			instance.sendMessage( msg );
        		} catch(IOException e) {
        			e.printStackTrace();
    				if(downloadData == null) {
    					downloadData = new ProcessingDATA();
    				}
        			downloadData.setDownloadData(-1001, process_size, false);
        			Message msg = Message.obtain( instance, 0, downloadData );
        			instance.sendMessage( msg );
        		} catch(NullPointerException e) {
        			// Only the NULLPOINT what is sent, and handleMessage drops it, so the listener
        			// is never told of this failure.
        			e.printStackTrace();
        			if(downloadData == null) {
        				downloadData = new ProcessingDATA();
        			}
        			Message msg = Message.obtain( instance, NULLPOINT );
        			instance.sendMessage( msg );
        		} finally {
        			// Closes the streams on every path, including those that ended in a catch.
        			try {
        				if(input != null) input.close();
        				if(output != null) output.close();
        			} catch(IOException e) {
        			}
        		}
        	}
        };
        Download.start();
	}

	/**
	 * Compares canonical paths, so an entry such as ../x, or one that resolves outside through a
	 * link, is refused. The separator appended to the prefix stops a sibling such as /data/outX
	 * from matching /data/out.
	 */
	private static boolean isInsideDir(final String dir, final File file) throws IOException {
		String base = new File(dir + File.separator).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		String target = file.getCanonicalPath();
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * 압축풀기 메소드
	 * @param src 원본 파일 위치
	 * @param dest 압축 푼후에 풀리는 위치
	 */
	@SuppressWarnings("resource")
    private void UnZip(final String src, final String dest) {
		// Extracts each entry of the archive at src under dest, then deletes the archive and
		// reports 2000, or -2022 if ThreadStart was cleared during extraction. Failures to open or
		// read the archive report -2000.
		ZipInputStream zipInputStream = null;
		BufferedOutputStream requestBuffer = null;
		try {
			FileInputStream fileInputStream = new FileInputStream(src);
			zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
			// After this mark, the loop goes on only while is_install() stays true or the record
			// has been dropped by a cancel.
			downloadData.setDownloadData(2111, 0, true);
			ZipEntry zipEntry = null;
			while( (zipEntry = zipInputStream.getNextEntry()) != null && ThreadStart && (downloadData == null || downloadData.is_install())) {
				String zipEntryName = zipEntry.getName();
				File file = new File(dest+File.separator+zipEntryName);
				// Entries that would land outside dest are skipped without any report.
				if(!isInsideDir(dest, file)) continue;
				// Entries whose target already exists are left as they are, never overwritten.
				if(!file.exists()) {
					// Parent folders are made from the entry name, because an archive may list a
					// file before its folder entry, or without one.
					if(zipEntryName.contains("/")) {
						File mkdirfile = new File(dest+ File.separator + zipEntryName.substring(0, zipEntryName.lastIndexOf("/")));
						if(!mkdirfile.exists()) mkdirfile.mkdirs();
					}
					if( zipEntry.isDirectory() ) {
						if(!file.exists()) file.mkdirs();
					} else {
						byte[] buffer = new byte[4096];
						FileOutputStream fileOutputStream;
						fileOutputStream = new FileOutputStream(file);
						requestBuffer = new BufferedOutputStream(fileOutputStream, 4096);
						while( true ) {
							// A result of -1 ends the current entry, not the whole archive;
							// getNextEntry then moves on.
							int read = zipInputStream.read(buffer, 0, 4096);
							if( read == -1 ) {
								requestBuffer.flush();
								requestBuffer.close();
								break;
							}
							requestBuffer.write(buffer, 0, read);
						}
					}
				}
			}
			zipInputStream.close();
			// The archive is deleted whether or not every entry was extracted.
			File zipFile = new File(src);
			if(zipFile.exists()) {
				zipFile.delete();
			}
			if(ThreadStart) {
				downloadData.setDownloadData(2000, 0, false);
				Message msg = Message.obtain( instance, 0, downloadData );
				instance.sendMessage( msg );
			} else {
				downloadData.setDownloadData(-2022, 0, false);
				Message msg = Message.obtain( instance, 0, downloadData );
				instance.sendMessage( msg );
			}
		} catch( FileNotFoundException e ) {
			e.printStackTrace();
			downloadData.setDownloadData(-2000, 0, false);
			Message msg = Message.obtain( instance, 0, downloadData );
			instance.sendMessage( msg );
		} catch( IOException e ) {
			e.printStackTrace();
			downloadData.setDownloadData(-2000, 0, false);
			Message msg = Message.obtain( instance, 0, downloadData );
			instance.sendMessage( msg );
		} catch(NullPointerException e) {
			e.printStackTrace();
			Message msg = Message.obtain( instance, NULLPOINT );
			instance.sendMessage( msg );
		} finally {
			try {
				if(requestBuffer != null) requestBuffer.close();
				if(zipInputStream != null) zipInputStream.close();
			} catch(IOException e) {
			}
		}
	}
}
