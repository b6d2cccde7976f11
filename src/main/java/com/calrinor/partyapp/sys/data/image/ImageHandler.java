/*
 * Queues image downloads for one image type, keeping each URL's handle in a map and moving it
 * through waiting, loading and success lists. getHandle creates or reuses a handle and stamps it
 * with a rising ID. Each state change then calls update, which starts the newest waiting handle
 * when nothing is loading and evicts the oldest entry of an over-full list. onSuccess and onFailed
 * end a load, and list changes happen under the handler's lock.
 */
package com.calrinor.partyapp.sys.data.image;

import android.graphics.Bitmap;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.sys.rest.handler.image.ImageGetHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageHandler {

    /**
     * The suffix match is case-sensitive: photo.JPG passes, photo.Jpg does not.
     */
    private static final String[] IMAGE_EXTENSIONS = { ".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG", ".gif", ".GIF" };

    private final ImageType type;
    private final int maxSuccess;
    private final int maxWaiting;
    private final HashMap<String, ImageHandle> handles = new HashMap<>();
    private final List<ImageHandle> waiting = new ArrayList<>();
    private final List<ImageHandle> loading = new ArrayList<>();
    private final List<ImageHandle> success = new ArrayList<>();
    private long id;

    protected ImageHandler(ImageType type, int maxSuccess, int maxWaiting) {
        this.type = type;
        this.maxSuccess = maxSuccess;
        this.maxWaiting = maxWaiting;
    }

    public ImageHandle getHandle(String url, int width, int height) {
        if (validImageURL(url)) {
            ImageHandle handle = handles.get(url);

            if (handle == null) {
                handle = new ImageHandle(type, url, width, height);
                // Takes now the ID it gets below, so update already counts it as the newest.
                handle.setID(id);

                synchronized (this) {
                    handles.put(url, handle);
                    waiting.add(handle);
                }

                update();
            }

            // Runs for cached handles too, so asking for a URL again makes it the newest and moves
            // it away from eviction.
            handle.setID(id++);
            return handle;
        }

        return null;
    }

    public void onFailed(String url) {
        if (Util.valid(url)) {
            synchronized (this) {
                ImageHandle handle = handles.get(url);

                if (handle != null) {
                    handle.setSuccess(false);
                    // The failed handle stays in the map, so later requests for this URL get the
                    // same finished, unsuccessful handle without a new download.
                    loading.remove(handle);
                }
            }

            update();
        }
    }

    public void onSuccess(String url, Bitmap bitmap) {
        if (Util.valid(url)) {
            synchronized (this) {
                ImageHandle handle = handles.get(url);

                if (handle != null) {
                    handle.setBitmap(bitmap);
                    handle.setSuccess(true);
                    loading.remove(handle);
                    success.add(handle);
                } else {
                    // No handle is registered for this URL, so nothing will take the bitmap and it
                    // is released here.
                    bitmap.recycle();
                }
            }

            update();
        } else if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void update() {
        synchronized (this) {
            // Only one load per handler runs at a time; the next starts once onSuccess or onFailed
            // empties the loading list.
            if (loading.isEmpty() && !waiting.isEmpty()) {
                scheduleLatestHandle();
            }

            // Removes at most one entry per list on each call: with maxWaiting 3, a fourth waiting
            // handle evicts the one with the lowest ID.
            if (waiting.size() > maxWaiting) {
                removeOldestWaiting();
            }

            if (success.size() > maxSuccess) {
                removeOldestSuccess();
            }
        }
    }

    private void scheduleLatestHandle() {
        ImageHandle handle = getLatestFromWaiting();

        if (handle != null) {
            waiting.remove(handle);

            // A refused request drops the handle from the map and from all lists, so a later
            // getHandle for the URL starts over with a new handle.
            if (ImageGetHandler.getInstance().request(this, handle)) {
                loading.add(handle);
            } else {
                handles.remove(handle.getUrl());
            }
        }
    }

    private void removeOldestWaiting() {
        removeOldest(waiting);
    }

    private void removeOldestSuccess() {
        removeOldest(success);
    }

    private void removeOldest(List<ImageHandle> list) {
        ImageHandle handle = getOldest(list);

        if (handle != null) {
            handles.remove(handle.getUrl());
            list.remove(handle);
            // Because of this recycling, callers still holding an evicted handle see hasBitmap
            // false.
            handle.recycle();
        }
    }

    private ImageHandle getLatestFromWaiting() {
        return getLatest(waiting);
    }

    private ImageHandle getOldest(List<ImageHandle> list) {
        ImageHandle result = null;

        for (ImageHandle handle : list) {
            if (result == null || handle.getID() < result.getID()) {
                result = handle;
            }
        }

        return result;
    }

    private ImageHandle getLatest(List<ImageHandle> list) {
        ImageHandle result = null;

        for (ImageHandle handle : list) {
            if (result == null || handle.getID() > result.getID()) {
                result = handle;
            }
        }

        return result;
    }

    private boolean validImageURL(String url) {
        if (Util.valid(url)) {
            for (String extension : IMAGE_EXTENSIONS) {
                if (url.endsWith(extension)) return true;
            }
        }

        return false;
    }

}
