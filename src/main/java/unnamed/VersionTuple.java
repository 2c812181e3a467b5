/*
 * Holds a four-part version number and maps it to a two-element f0 form. The second element is
 * either the minor number alone or a nested three-element sequence of minor, revision and build.
 */
package unnamed;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.f0;
import org.bouncycastle.asn1.i;
import org.bouncycastle.asn1.j2;
import org.bouncycastle.asn1.t;
import org.bouncycastle.asn1.w;

public class VersionTuple
        extends w
{
    private int major; // 主版本号
    private int minor; // 次版本号
    private int revision; // 修订版本号，不使用时为0
    private int build; // 内部版本号，不使用时为0


    /**
     * Revision and build default to 0, which makes b() choose the short form.
     */
    public VersionTuple(int major, int minor) {
        this(major, minor, 0, 0);
    }

    public VersionTuple(int major, int minor, int revision, int build) {
        this.major = major;
        this.minor = minor;
        this.revision = revision;
        this.build = build;
    }

    /**
     * The type of the second element picks the layout. A bare t gives minor only and leaves
     * revision and build at 0, a nested f0 supplies minor, revision and build in that order, and
     * anything else throws IllegalArgumentException.
     */
    private VersionTuple(f0 sequence) {
        this.major = t.E(sequence.H(0)).L();
        if (sequence.H(1) instanceof t) {
            this.minor = ((t)sequence.H(1)).L();
        } else if (sequence.H(1) instanceof f0) {
            f0 revisionBuild = f0.F(sequence.H(1));
            this.minor = t.E(revisionBuild.H(0)).L();
            this.revision = t.E(revisionBuild.H(1)).L();
            this.build = t.E(revisionBuild.H(2)).L();
        } else {
            throw new IllegalArgumentException("object parse error");
        }
    }

    public static VersionTuple getInstance(Object o) {
        if (o instanceof VersionTuple) {
            return (VersionTuple) o;
        }

        if (o != null) {
            return new VersionTuple(f0.F(o));
        }

        return null;
    }
    @Override
    public c0 b() {
        i v = new i(2);
        v.a(new t(major));
        // Revision alone selects the form, so build is written only when revision is nonzero: (2,
        // 1) encodes as [2, 1] and (2, 1, 3, 7) as [2, [1, 3, 7]].
        if (revision == 0) {
            v.a(new t(minor));
        } else {
            i v1 = new i(3);
            v1.a(new t(minor));
            v1.a(new t(revision));
            v1.a(new t(build));
            v.a(new j2(v1));
        }
        return new j2(v);
    }

    public int getMinor() {
        return minor;
    }

    public int getRevision() {
        return revision;
    }

    public int getBuild() {
        return build;
    }

    public int getMajor() {
        return major;
    }
}
