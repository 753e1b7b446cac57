/*
 * Wraps a native scene index by its long handle, forwards page and index queries to
 * NativeSceneIndex, and casts each numeric native result to int.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeSceneIndex;

public class XHL_SceneIndex {

    long jsceneIndex;

    public XHL_SceneIndex(long ptr) {
        jsceneIndex = ptr;
    }

    public void init() {

    }


    public int getIndex( ) {
        return (int)NativeSceneIndex.jgetIndex(jsceneIndex);
    }

    public int getIndexAndNext() {
        return  (int)NativeSceneIndex.jgetIndexAndNext(jsceneIndex);
    }

    public boolean goNextpage() {
        return NativeSceneIndex.jgoNextpage(jsceneIndex);
    }

    public  int getMaxIndex() {
        return (int)NativeSceneIndex.jgetMaxIndex(jsceneIndex);
    }

    public int getSceneCount() {
        return  (int)NativeSceneIndex.jgetSceneCount(jsceneIndex);
    }

    public String getCurrentSceneEnglishName() {
        return  NativeSceneIndex.jgetCurrentSceneEnglishName(jsceneIndex);
    }

    public int getCurrentPage() {
        return (int)NativeSceneIndex.jgetCurrentPage(jsceneIndex);
    }

    public String getEnglishNameForIndex( int index) {
        return NativeSceneIndex.jgetEnglishNameForIndex(jsceneIndex, index);
    }

    public int getPageForScene( int ID) {
        return (int)NativeSceneIndex.jgetPageForScene(jsceneIndex, ID);
    }

    /**
     * Package-private, unlike the other queries, so only code in com.gartaro.xhl can check
     * validity.
     */
    boolean isSceneIndexValide() {
        return NativeSceneIndex.jisSceneIndexValide(jsceneIndex);
    }

    public int getIndexForCounter(int counter) {
        return  (int)NativeSceneIndex.jgetIndexForCounter(jsceneIndex, counter);
    }

    /**
     * Passes scene first and page second to native code, following this method's parameter order.
     */
    public int getIndexforPageAndSceneIndex(int scene, int page) {
        return (int)NativeSceneIndex.jgetIndexforPageAndSceneIndex(jsceneIndex,scene, page);
    }
}
