/*
 * Declares operations on a tree of bookmark nodes addressed by long ids: reading, creating,
 * updating, moving and deleting nodes, listing a parent's children and searching, plus adding and
 * removing change observers. Every method declares RemoteException.
 */
package com.mimeren.browser.addons;

import android.os.RemoteException;

import java.util.List;

public interface Bookmarks {
    
    void deleteBookmarkTreeNode(long id) throws RemoteException;

    BookmarkTreeNode getBookmarkTreeNode(long id) throws RemoteException;

    void updateBookmarkTreeNode(BookmarkTreeNode node) throws RemoteException;

    /**
     * Returns a raw List, so the element type is not fixed by this declaration.
     */
    List getBookmarkChildren(long parentId) throws RemoteException;
    
    List searchBookmarkTreeNodes(String query,
            String[] projections) throws RemoteException;
    
    long createBookmarkTreeNode(BookmarkTreeNode node) throws RemoteException;
    
    long moveBookmarkTreeNode(long id, long newParentId) throws RemoteException;
    
    void registerBookmarkContentObserver(IContentObserver observer) throws RemoteException;

    void unregisterBookmarkContentObserver(IContentObserver observer) throws RemoteException;

}
