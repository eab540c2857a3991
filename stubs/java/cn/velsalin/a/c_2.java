// Stand-in for the payment SDK (not served by any registry): its result marker interface, under the
// name pay/ and the first commit's cn/velsalin/b use.
package cn.velsalin.a;

public interface c_2 {
}
