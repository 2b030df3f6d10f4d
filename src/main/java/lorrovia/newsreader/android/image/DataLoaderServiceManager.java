/*
 * Binds a client to a TBAFDataLoaderService subclass and routes requests and results through it.
 * start requests the binding. Once the service connects, the manager keeps the service instance,
 * hooks the service's data-loader callback so its results reach the given listener, and then calls
 * onConnected. execute forwards a request only while bound; otherwise it logs and returns null.
 * stop unbinds only if start was called.
 */
package lorrovia.newsreader.android.image;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import lorrovia.log.Logger;

public class DataLoaderServiceManager<TRequest, TResponse> {

	private static Logger logger = Logger.getLogger(DataLoaderServiceManager.class);
	
	private final Context context;
	
	private final Class<? extends TBAFDataLoaderService<TRequest, TResponse>> serviceClass;

	private final IImageLoaderServiceListener<TRequest, TResponse> listener;

	TBAFDataLoaderService<TRequest, TResponse> mService;
	/**
	 * mBound holds only from connection until a disconnect or stop; mBinding holds from start
	 * until stop and survives a disconnect, so stop still unbinds.
	 */
	boolean mBound = false;
	boolean mBinding = false;

	public DataLoaderServiceManager(Context context, Class<? extends TBAFDataLoaderService<TRequest, TResponse>> serviceClass, IImageLoaderServiceListener<TRequest, TResponse> listener) {		
		super();
		this.context = context;
		this.serviceClass = serviceClass;
		this.listener = listener;
	}

	/**
	 * Defines callbacks for service binding, passed to bindService()
	 */
	private final ServiceConnection mConnection = new ServiceConnection() {

		@SuppressWarnings("unchecked")
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {

			logger.error("onServiceConnected");
			 
            // Cast the IBinder to the local binder and get the service instance
			@SuppressWarnings("rawtypes")
			TBAFDataLoaderService.LocalBinder binder = (TBAFDataLoaderService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
            
            // The forwarding listener is installed before onConnected, so loads started inside
            // onConnected already have their results routed to the caller's listener.
            mService.getDataLoaderCallback().setListener(new OnLoadedData<TRequest, TResponse>() {
				
				@Override
				public void onLoadedData(TRequest request, TResponse response) {
					DataLoaderServiceManager.this.listener.onLoadedData(request, response);
				}
			});
            
            DataLoaderServiceManager.this.listener.onConnected();
            
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mBound = false;
		}
	};

	public void start() {
		
		logger.error("start " + serviceClass);
		
		Intent intent = new Intent(context, serviceClass);
		// Binding completes later: isBound stays false until onServiceConnected runs, so an
		// execute right after start returns null.
		context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		mBinding = true;
	}

	/**
	 * Unbinding only after start avoids unbindService throwing IllegalArgumentException for a
	 * connection that is not registered; once started, it is registered until unbound, connected
	 * or not.
	 */
	public void stop() {
		// Unbind from the service
		if (mBinding) {
			context.unbindService(mConnection);
			mBinding = false;
			mBound = false;
		}
	}

	public boolean isBound() {
		return mBound;
	}

	public TResponse execute(TRequest key) {

		TResponse result = null;

		if (isBound()) {
			// With the image service this is often a response flagged as downloading; the finished
			// data arrives later through listener.onLoadedData.
			result = mService.load(key);
		} else {
			Log.e("DataLoaderService", "Service is not bound");
		}

		return result;
	}

}
