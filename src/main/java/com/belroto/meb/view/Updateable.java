package com.belroto.meb.view;

/** A page that redraws itself from its data when told to. */
public interface Updateable {
    void update();
}
