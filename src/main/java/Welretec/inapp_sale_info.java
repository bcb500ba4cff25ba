/*
 * Fetches store prices for a set of product keys through IabHelper and caches each one as a
 * digits-only string keyed by product id. Sale_data removes duplicate keys into keylist and starts
 * an asynchronous inventory query with this object as the listener; the three-argument overload
 * also shows a non-cancellable loading dialog. onQueryInventoryFinished fills the cache and posts
 * COMPLETE or FAILS to mainHandler. mainHandler closes the dialog and reports 11111 or -1111 to
 * the interfacePriceData callback. getPrice and Check_priceData read the cache, reset empties it,
 * and clear drops it.
 */
package Welretec;

import IU.BillingClass.ProgerssDialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import taltemex.READING_TOWN.ContainerActivity;
import taltemex.READING_TOWN.R;

import com.example.com.billing.IabHelper;
import com.example.com.billing.IabResult;
import com.example.com.billing.Inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.nodes.CCDirector;

public class inapp_sale_info implements IabHelper.QueryInventoryFinishedListener {
	
	
    /**
     * Filled only in onQueryInventoryFinished after a successful query.
     */
    private HashMap<String, String> m_Sale_price = null;
	/**
	 * Keys of the latest request, iterated again when the query result arrives.
	 */
	private ArrayList<String> keylist = null;
	
	private ContainerActivity main_Activity = null;
	
	private static final int COMPLETE = 1000;
	private static final int FAILS = -1001;
	
	
	private boolean m_Dialog_on = false;
	
	private interfacePriceData m_PriceData = null;
	
	private ProgerssDialog LoadingDialog = null;
	
    /**
     * A Handler built without a Looper binds to the thread that constructs this object, so the
     * dialog and callback are handled there. The dialog is dismissed for both outcomes before the
     * callback runs.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {  
        	if( LoadingDialog != null )
        	{
        		if( LoadingDialog.isShowing() )
        		{
        			LoadingDialog.dismiss();
        		}
        	}
        	
        	
        	switch( msg.what )
        	{  
        		case COMPLETE:
        			m_PriceData.purchaseCall( 11111 );
        		break;
        		case FAILS:
        			m_PriceData.purchaseCall( -1111 );
        		break;
        		
        	}
        	
        }  
    };
	
	public inapp_sale_info( interfacePriceData ifp , ContainerActivity activity  )
	{
		m_Sale_price = new HashMap<String, String>();
		m_PriceData = ifp;
		main_Activity = activity;
		
		LoadingDialog = ProgerssDialog.dialog( main_Activity, "", null);
	}
	
	
	
	/**
	 * Keeps the first occurrence of each key in order, so {"a","b","a"} gives ["a","b"]. A null
	 * array throws, which Sale_data catches and answers with reset().
	 */
	public ArrayList<String> Inapp_key_list( String[] listiapKey )
	{
		
		ArrayList<String> ik_list = new ArrayList<String>();
		for( int i = 0; i < listiapKey.length; i++ )
		{
			if( !ik_list.contains( listiapKey[i] ) )
				ik_list.add( listiapKey[i] );
		}
		
		
		return ik_list;
	}
	
	public void Sale_data( IabHelper mHelper, String[] iapKeys )
	{
		
		m_Dialog_on = false;
		
	    try{
	    	if( m_Sale_price != null )
	    	{
		        m_Sale_price.clear();  //init list
	    	}
	        
	        if( keylist != null )
	        {
	        	keylist.clear(); // init list
	        	keylist = null;
	        }
	        
			
			keylist = Inapp_key_list( iapKeys );
			// The true argument asks for SKU details of every key in keylist; the answer arrives
			// in onQueryInventoryFinished.
			mHelper.queryInventoryAsync( true , keylist, this );
			
			
	    }catch (Exception e ){
	    	e.printStackTrace();
	    	reset();
	    }

	}
	
	
	public void Sale_data( IabHelper mHelper, String[] iapKeys, boolean temp)
	{
		
		m_Dialog_on = temp;
		// The dialog cannot be cancelled, so it closes only through mainHandler or reset().
		LoadingDialog.setIs_cancel( false );
		LoadingDialog.show( main_Activity.getString( R.string.Please_wait ) );
		try{
			
			
			if( m_Sale_price != null )
			{
			     m_Sale_price.clear();  //init list
			}
			if( keylist != null )
			{
				keylist.clear(); // init list
				keylist = null;
			}
		       
		      
			keylist = Inapp_key_list( iapKeys );
			mHelper.queryInventoryAsync( true , keylist, this );
			  
		}catch( IllegalStateException ae )
		{
			// An IllegalStateException shows the google_account message before resetting.
			_Toast( R.string.google_account );
			reset();
		}catch (Exception e ){
			e.printStackTrace();
			reset();
		}

	}
	
	
	/**
	 * Empties the cache and keys but keeps the objects, so a later Sale_data can reuse them.
	 */
	public void reset()
	{
		if( m_Sale_price != null )
		{
		     m_Sale_price.clear();  //init list
		}
		if( keylist != null )
		{
			keylist.clear(); // init list
		}
		
		if( LoadingDialog != null )
		{
			LoadingDialog.dismiss();
		}
	}
	
	/**
	 * The map is nulled here, so afterwards getPrice returns "0" and a finished query fails while
	 * storing and reports FAILS.
	 */
	public void clear()
	{
		if( m_Sale_price != null )
		{
		     m_Sale_price.clear();  //init list
		     m_Sale_price = null;
		}
		if( keylist != null )
		{
			keylist.clear(); // init list
			keylist = null;
		}
		
		if( LoadingDialog != null )
		{
			LoadingDialog = null;
		}
	}
	

	@Override
	public void onQueryInventoryFinished( IabResult result, Inventory inv) {
		
			String sale_price = "";  //sale 가격
		
			try{
				// Any exception while reading prices posts FAILS, and the prices already stored
				// stay in the map.
				if ( !result.isFailure() )
				{
					for( String sale_data1 : keylist  )
					{
						
						  
						if( !m_Sale_price.containsKey( sale_data1 ) );
						{
							  
						}
						sale_price = number( inv.getSkuDetails( sale_data1 ).getPrice() );
						m_Sale_price.put( sale_data1, sale_price );
					}
					
					mainHandler.sendEmptyMessage( COMPLETE  );
				}else
					mainHandler.sendEmptyMessage( FAILS );
			}catch( Exception ae )
			{
				mainHandler.sendEmptyMessage( FAILS );
			}
		
		
	}
	
	
	   /** 
	    * 숫자 이외의 문자 제거 
	    *  
	    * @param  value 대상문자열 
	    * @return String 
	    */ 
	   public String number(  String value ) { 
	      // Strips every non-digit character, so "$0.99" becomes "099" and "1,200" becomes "1200".
	      if( value == null || value.length() == 0 )  return ""; 
	       
	      StringBuffer sb = new StringBuffer(); 
	       
	      Pattern pt = Pattern.compile("[^\\d]"); 
	 
	      Matcher m = pt.matcher( value ); 
	       
	      while ( m.find( ) ) { 
	         m.appendReplacement( sb, "" ); 
	      } 
	       
	        m.appendTail( sb ) ; 
	      return sb.toString(); 
	   }
	   
	   public boolean Check_priceData()
	   {
		   // True only when at least one price has been cached.
		   if( m_Sale_price == null || m_Sale_price.size() == 0 )
		   {
			   return false;
		   }else
			   return true;
	   }
	   
	
	
public String getPrice( String purkey )
{
	if( m_Sale_price == null )  return "0";
	if( m_Sale_price.size() == 0 ) return "0";
	
	// An empty cache gives "0", but a key missing from a non-empty cache gives null.
	return m_Sale_price.get( purkey );
}


	public void _Toast( final int resID )
	{
		
		// The toast is posted to the UI thread, so _Toast can be called from any thread.
		CCDirector.sharedDirector().getActivity().runOnUiThread( new Runnable() {
			 
			public void run() {
			
			Toast.makeText(CCDirector.sharedDirector().getActivity(), resID, Toast.LENGTH_SHORT ).show(); 
		}});
	}
}
