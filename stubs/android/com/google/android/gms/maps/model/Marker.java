// Stand-in for the Google Maps SDK (not runnable here): a marker on the in-memory map. It keeps
// the options it was added with; remove() takes it off the map's marker list.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable remover;
    private boolean removed;

    /** Made by GoogleMap.addMarker; remover takes the marker off that map. */
    public Marker(MarkerOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public LatLng getPosition() { return options.getPosition(); }
    public String getTitle() { return options.getTitle(); }
    public String getSnippet() { return options.getSnippet(); }
    public float getZIndex() { return options.getZIndex(); }

    /** Stand-in addition (for tests): the icon the marker was added with. */
    public BitmapDescriptor getIcon() { return options.getIcon(); }

    public void remove() {
        if (removed) return;
        removed = true;
        remover.run();
    }

    @Override
    public String toString() {
        return "Marker{position=" + getPosition() + ", title=" + getTitle() + "}";
    }
}
