package top.zibin.luban;

/** Stand-in for Luban's CompressionPredicate (not served): whether the file at a path is to be compressed. */
public interface CompressionPredicate {
    boolean apply(String path);
}
