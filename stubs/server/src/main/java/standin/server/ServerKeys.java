// Stand-in for the app's backend server (not the real service): its own transmission key pairs.
package standin.server;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMKeyPairGenerator;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPublicKeyParameters;

/**
 * A P-256 key pair (ECIES and the EC half of the hybrid form) and an ML-KEM-768 key pair, made for this stand-in on
 * first start and kept in {@code server-keys.properties} in the key folder. The public halves, with the key ids they
 * answer to, are written to {@code server-public-keys.properties} for the app's local-server configuration.
 */
final class ServerKeys {
    final int ecKeyId;
    final int mlkemKeyId;
    final byte[] ecPrivate;
    final byte[] ecPublic;
    final MLKEMPrivateKeyParameters mlkemPrivate;
    final byte[] mlkemPublic;
    final Path publicKeyFile;

    private ServerKeys(int ecKeyId, int mlkemKeyId, byte[] ecPrivate, MLKEMPrivateKeyParameters mlkemPrivate,
                       Path publicKeyFile) {
        this.ecKeyId = ecKeyId;
        this.mlkemKeyId = mlkemKeyId;
        this.ecPrivate = ecPrivate;
        this.ecPublic = Crypto.ecPublicOf(ecPrivate);
        this.mlkemPrivate = mlkemPrivate;
        this.mlkemPublic = mlkemPrivate.getPublicKey();
        this.publicKeyFile = publicKeyFile;
    }

    static ServerKeys loadOrCreate(Path dir, int ecKeyId, int mlkemKeyId) throws IOException {
        Files.createDirectories(dir);
        Path privateFile = dir.resolve("server-keys.properties");
        Properties p = new Properties();
        if (Files.exists(privateFile)) {
            try (Reader r = Files.newBufferedReader(privateFile, StandardCharsets.UTF_8)) {
                p.load(r);
            }
        } else {
            MLKEMKeyPairGenerator generator = new MLKEMKeyPairGenerator();
            generator.init(new MLKEMKeyGenerationParameters(Crypto.RANDOM, MLKEMParameters.ml_kem_768));
            AsymmetricCipherKeyPair pair = generator.generateKeyPair();
            MLKEMPrivateKeyParameters priv = (MLKEMPrivateKeyParameters) pair.getPrivate();
            p.setProperty("ec.private", Crypto.b64(Crypto.newEcScalar()));
            p.setProperty("mlkem.private", Crypto.b64(priv.getSeed() != null ? priv.getSeed() : priv.getEncoded()));
            try (Writer w = Files.newBufferedWriter(privateFile, StandardCharsets.UTF_8)) {
                p.store(w, "Stand-in server's own key pairs (made for it; not the real service's). Keep private.");
            }
        }
        MLKEMPrivateKeyParameters mlkem = new MLKEMPrivateKeyParameters(MLKEMParameters.ml_kem_768,
                Crypto.unb64(p.getProperty("mlkem.private")));
        ServerKeys keys = new ServerKeys(ecKeyId, mlkemKeyId, Crypto.unb64(p.getProperty("ec.private")), mlkem,
                dir.resolve("server-public-keys.properties"));
        // sanity: the stored seed must give back a key pair whose public half is consistent
        new MLKEMPublicKeyParameters(MLKEMParameters.ml_kem_768, keys.mlkemPublic);
        keys.writePublic();
        return keys;
    }

    private void writePublic() throws IOException {
        Properties p = new Properties();
        p.setProperty("ec.key.id", Integer.toString(ecKeyId));
        p.setProperty("ec.public", Crypto.b64(ecPublic));
        p.setProperty("TRANSMISSION_PUB_KEY_" + ecKeyId, Crypto.b64(ecPublic));
        p.setProperty("mlkem.key.id", Integer.toString(mlkemKeyId));
        p.setProperty("mlkem.public", Crypto.b64(mlkemPublic));
        try (Writer w = Files.newBufferedWriter(publicKeyFile, StandardCharsets.UTF_8)) {
            p.store(w, "Stand-in server's public transmission keys (URL-safe base64, no padding)");
        }
    }
}
