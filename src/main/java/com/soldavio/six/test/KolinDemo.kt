/*
 * Prints both strings, parses them as ints and returns JavaDemo.sum of them.
 */
package com.soldavio.six.test

 public class KolinDemo {
    fun sum(a: String, b: String): Int {
        val jm = JavaDemo()
        print("a:$a b:$b ")
        return jm.sum(Integer.parseInt(a), Integer.parseInt(b))
    }
}
