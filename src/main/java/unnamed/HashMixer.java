package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class HashMixer {
    public static int mixHash(int hash) {
        // Scrambles the bits so that close hash codes spread apart.
        return (int) (Integer.rotateLeft((int) (hash * -862048943L), 15) * 461845907L);
    }

    /**
     * null hashes as 0, and mixHash(0) is 0.
     */
    public static int hashOf(@NullableDecl Object o) {
        return mixHash(o == null ? 0 : o.hashCode());
    }
}
