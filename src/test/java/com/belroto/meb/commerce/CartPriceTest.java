package com.belroto.meb.commerce;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Book2;
import unnamed.MyCartManager;

/** The price a cart row counts: a buying price above the list price, else a condition discount, else the list price. */
@RunWith(RobolectricTestRunner.class)
public class CartPriceTest {

    private static Book2 book(double baht, double buying, double condition) {
        Book2 book = new Book2(1);
        book.setPriceBaht(baht);
        book.setBuyingPrice(buying);
        book.setConditionPrice(condition);
        return book;
    }

    @Test
    public void cartPriceRule() {
        MyCartManager cart = new MyCartManager();
        assertEquals(149.0, cart.calculatePrice(book(99, 149, 59)), 0);
        assertEquals(59.0, cart.calculatePrice(book(99, 79, 59)), 0);
        assertEquals(99.0, cart.calculatePrice(book(99, 79, -1)), 0);
    }
}
