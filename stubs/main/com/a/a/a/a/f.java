// Stand-in for the billing helper's inventory: the owned purchases by SKU.
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class f {
    public Map<String, g> b = new HashMap<>();
}
