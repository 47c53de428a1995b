// Stand-in for the IM client library's push configuration: a plain class, nothing reads its members.
package io.rong.push.pushconfig;

public class PushConfig {
}
