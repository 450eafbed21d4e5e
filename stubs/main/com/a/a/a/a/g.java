// Stand-in for the billing helper's purchase; d is its SKU.
package com.a.a.a.a;

public class g {
    public String d;
}
