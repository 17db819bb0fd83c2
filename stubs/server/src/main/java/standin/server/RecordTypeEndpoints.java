// Stand-in for the app's backend server (not the real service): the record types (templates) that the app asks for
// with v/get_record_types. The app holds no definitions of its own; the stand-in serves its data file
// standin/record-types.json as the standard scope, one RecordType a template, its JSON as the content.
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.veltalix.proto.Records.RecordType;
import com.veltalix.proto.Records.RecordTypeScope;
import com.veltalix.proto.Records.RecordTypesRequest;
import com.veltalix.proto.Records.RecordTypesResponse;

final class RecordTypeEndpoints {
    /** The version of the data file's templates: the app stores them again when this grows. */
    static final int STANDARD_COUNTER = 1;

    private RecordTypeEndpoints() {
    }

    static void register(Main m) {
        JsonNode standard = load();
        m.endpoints.put(VaultEndpoints.V + "get_record_types", c -> {
            AuthEndpoints.session(m.state, c);
            return recordTypes(standard, RecordTypesRequest.parseFrom(c.payload)).toByteArray();
        });
    }

    static RecordTypesResponse recordTypes(JsonNode standard, RecordTypesRequest request) {
        RecordTypesResponse.Builder out = RecordTypesResponse.newBuilder();
        if (request.getStandard()) {
            int id = 1;
            for (JsonNode template : standard) {
                out.addRecordTypes(RecordType.newBuilder().setRecordTypeId(id++).setContent(template.toString())
                        .setScope(RecordTypeScope.RT_STANDARD));
            }
            out.setStandardCounter(STANDARD_COUNTER);
        }
        return out.build();
    }

    private static JsonNode load() {
        try (InputStream in = RecordTypeEndpoints.class.getResourceAsStream("/standin/record-types.json")) {
            return Main.JSON.readTree(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
