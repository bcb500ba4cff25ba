/*
 * Sends in-app billing requests to a market-specific billing object chosen by the static Option
 * code, and passes that object's callbacks on to a stored listener. Only code 1000 is handled, by
 * creating a Google_InApp that receives this adapter as its listener. setBillingAdapter must run
 * before any other call, because it supplies the state the billing object is built from. ReStore
 * and sendBilling_id post their work to the UI thread of the cocos2d director's activity, while
 * CheckBilling runs on the caller's thread.
 */
package IU.Purchase;

import LORLEVIO.Layer.PageLayer;

import IU.BillingClass.BillingManager;
import IU.BillingClass.Google_InApp;

import taltemex.READING_TOWN.ContainerActivity;

import com.example.com.billing.IabResult;
import com.example.com.billing.Inventory;

import org.cocos2d.nodes.CCDirector;

public class PurchaseAdapter extends BillingManager implements
		PurchaseListener {
	
	
	/**
	 * Static, so the market code is shared by every instance and by the Runnables posted from this
	 * class.
	 */
	public  static int Option = 0;
	
	private PurchaseListener m_purchase_updata = null;
	private ContainerActivity m_Activity = null;
	private Google_InApp m_GIAP = null;
	
	
	private PageLayer player = null;
	
	
	
	/**
	 * The fields and Option are assigned before setInApp_market, because that method reads player,
	 * m_Activity, Option and isBillingCheck().
	 */
	public void setBillingAdapter( PurchaseListener lis, ContainerActivity Activity , boolean billinCheck,int Option,PageLayer pageLayer )
	{		
		player = pageLayer;
		m_purchase_updata = lis;
		m_Activity = Activity;
		PurchaseAdapter.Option = Option;
		setBillingCheck( billinCheck );
		setInApp_market(  );
	}
	

	public void setM_purchase_updata(PurchaseListener m_purchase_updata) {
		this.m_purchase_updata = m_purchase_updata;
	}

	public Google_InApp get_Google_InApp() {
		return m_GIAP;
	}
	
	//마켓별 결제 객체 생성 (1000: Google Play)
	public void setInApp_market( )
	{
		// For any code other than 1000, m_GIAP stays null and the later switches do nothing.
		switch( Option )
		{
	
			case 1000:
				m_GIAP = new Google_InApp();
				m_GIAP.set_Google_InApp( this , player , m_Activity , isBillingCheck());
				break;
			
		}
	}


	//처음 실행되었을 때 데이터값 가져오기
	public void ReStore()
	{
		CCDirector.sharedDirector().getActivity().runOnUiThread( new Runnable() {
			 
			public void run() {
			switch( Option )
			{

			case 1000:
				m_GIAP.InitBillingData();
				break;
			}
			}});
		
	}
	
	//결재가능 여부
	public void CheckBilling( )
	{
		switch( Option )
		{

		
		case 1000:
			m_GIAP.CheckBilling();
			break;
		
		}
		
	}
	
	//구매
	public void sendBilling_id( final String id )
	{
		
		CCDirector.sharedDirector().getActivity().runOnUiThread( new Runnable() {
			 
			 
			// Option is read when the Runnable runs, not when it is posted.
			public void run() {
			switch( Option )
			{

			case 1000:
				m_GIAP.purchase( id );
				break;

			}
			}});
	}


	@Override
	public void UpdataPurchase( String m_id ) {
		// Needs a listener from setBillingAdapter or setM_purchase_updata first.
		m_purchase_updata.UpdataPurchase( m_id );
	}
	

	@Override
	public void UpdataPurchase( String m_id, int Code, IabResult result,
			Inventory inv) {
		
	}
	
	
	@Override
	public void StartCall() {
		m_purchase_updata.StartCall();
	}


	
}
