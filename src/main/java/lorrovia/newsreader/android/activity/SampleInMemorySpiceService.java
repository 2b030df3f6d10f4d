/*
 * Defines a RoboSpice service whose cache keeps bitmaps in memory only, through one LRU persister.
 */
package lorrovia.newsreader.android.activity;

import android.app.Application;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.memory.LruCacheBitmapObjectPersister;

import lorrovia.log.Logger;

public class SampleInMemorySpiceService extends SpiceService {

  
    private static Logger logger = Logger.getLogger(SampleInMemorySpiceService.class);

    @Override
    public CacheManager createCacheManager(Application application) {
      logger.error("Create cache manager");
        CacheManager cacheManager = new CacheManager();
        
        // 50*1024*1024 = 52,428,800 is the size limit given to the LRU persister; once it is
        // reached, the least recently used bitmaps are evicted.
        LruCacheBitmapObjectPersister memoryPersister = new LruCacheBitmapObjectPersister(50*1024*1024);
        cacheManager.addPersister(memoryPersister);
        return cacheManager;
    }
    

}
