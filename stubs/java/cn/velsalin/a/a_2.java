// Stand-in for the payment SDK (not served by any registry): its callback interface, called once
// with the result of a pay request.
package cn.velsalin.a;

public interface a_2 {
    void a(c_2 result);
}
