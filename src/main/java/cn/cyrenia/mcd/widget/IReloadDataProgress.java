/*
 * Called by LoadDataProgress when the user taps it while it shows an error.
 */
package cn.cyrenia.mcd.widget;

public interface IReloadDataProgress {
    void reloadData();
}
