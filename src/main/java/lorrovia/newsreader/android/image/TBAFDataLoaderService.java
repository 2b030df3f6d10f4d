/*
 * Base for a locally bound service that loads data by delegating to a DataLoaderCallback set by
 * the subclass. Binding returns a LocalBinder whose getService gives the client this same service
 * object, so clients in the same process call load and getDataLoaderCallback directly.
 */
package lorrovia.newsreader.android.image;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import roboguice.service.RoboService;

public abstract class TBAFDataLoaderService<TRequest, TResponse> extends RoboService implements DataLoader<TRequest, TResponse> {
	
	// Binder given to clients
	protected IBinder binder = new LocalBinder();
	
	private DataLoaderCallback<TRequest, TResponse> dataLoaderCallback;
 
	
    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        public TBAFDataLoaderService<TRequest, TResponse> getService() {
            // Return this service instance so clients can call public methods
            return TBAFDataLoaderService.this;
        }
    }
	
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
    public DataLoaderCallback<TRequest, TResponse> getDataLoaderCallback() {
		return dataLoaderCallback;
	}
    
    public void setDataLoaderCallback(DataLoaderCallback<TRequest, TResponse> dataLoaderCallback) {
		this.dataLoaderCallback = dataLoaderCallback;
	}
    
    @Override
    public TResponse load(TRequest request) {
    	TResponse result;
    	try {
    			// Every exception from the callback is printed and turned into a null result,
    			// including the NullPointerException raised when no callback has been set.
    			result = this.getDataLoaderCallback().load(request);
    	} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
    	return result;
    }
}
