/*
 * Empty activity that adds nothing to BaseActivity.
 */
package lorrovia.newsreader.android.activity;

import lorrovia.android.framework.activity.BaseActivity;

public class NewsCreateActivity extends BaseActivity {
}
