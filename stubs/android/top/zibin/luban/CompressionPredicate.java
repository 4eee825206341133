// Stand-in for Luban (not served by the registry): decides by path whether a picture is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
